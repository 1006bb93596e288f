// Stand-in for XUI's MaterialDialog (com.xuexiang.xui, not served): an Android AlertDialog with a title, a text and
// up to two buttons, each reported with its DialogAction to the callback given for it.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds an AlertDialog from a title, content, the cancelable flag and at most two buttons; a
 * button appears only when its text was set, and a press calls that button's callback, if one was
 * given, with POSITIVE or NEGATIVE, after which AlertDialog closes itself.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Builder builder) {
        super(builder.mContext);
        setTitle(builder.mTitle);
        setMessage(builder.mContent);
        setCancelable(builder.mCancelable);
        if (builder.mPositiveText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, builder.mPositiveText,
                    (dialog, which) -> report(builder.mOnPositive, DialogAction.POSITIVE));
        }
        if (builder.mNegativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.mNegativeText,
                    (dialog, which) -> report(builder.mOnNegative, DialogAction.NEGATIVE));
        }
    }

    private void report(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(this, which);
        }
    }

    /** Told which button was pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNegative;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
