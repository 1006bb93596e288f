/*
 * Wraps one ProgressDialog that touches outside do not close, and passes a user cancel to the
 * cancel listener that was set most recently.
 */
package com.xuexiang.xhttp2.subsciber;

import android.app.ProgressDialog;
import android.content.Context;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xhttp2.subsciber.impl.OnProgressCancelListener;

/**
 * Stand-in for XHttp2's ProgressDialogLoader (the library is not served): an IProgressLoader on
 * Android's ProgressDialog.
 */
public class ProgressDialogLoader implements IProgressLoader {

    private final ProgressDialog dialog;
    private OnProgressCancelListener cancelListener;

    public ProgressDialogLoader(Context context, String msg) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.onCancelProgress();
            }
        });
    }

    @Override
    public void setOnProgressCancelListener(OnProgressCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void showLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isLoading() {
        return dialog.isShowing();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    @Override
    public void updateMessage(String msg) {
        dialog.setMessage(msg);
    }
}
