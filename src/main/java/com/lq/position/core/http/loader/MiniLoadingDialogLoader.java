/*
 * Adapts a MiniLoadingDialog to the IProgressLoader contract. Show, dismiss, state and message
 * calls go to the dialog in the public field, and a user cancel is passed on to the registered
 * listener. Until a dialog is assigned, none of these calls has any effect.
 */
package com.lq.position.core.http.loader;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xhttp2.subsciber.impl.OnProgressCancelListener;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

/**
 * description miniLoading加载器
 */
public class MiniLoadingDialogLoader implements IProgressLoader  {

    /**
     * May stay null; every method then does nothing or returns false.
     */
    public MiniLoadingDialog dialog;

    /**
     * Read when the dialog is cancelled, not when setCancelable runs, so it and setCancelable may
     * be set in either order.
     */
    public OnProgressCancelListener cancelListener;

    @Override
    public void setOnProgressCancelListener(OnProgressCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isLoading() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable);
        if (cancelable) {
            // Installed only when cancelable is true; the lambda reads cancelListener at cancel
            // time and does nothing if it is null then.
            dialog.setOnCancelListener(dialog -> {
                if (cancelListener != null) {
                    cancelListener.onCancelProgress();
                }
            });
        }
    }

    @Override
    public void updateMessage(String msg) {
        if (dialog != null) {
            dialog.updateMessage(msg);
        }
    }

}
