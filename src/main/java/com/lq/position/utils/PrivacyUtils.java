package com.lq.position.utils;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;
import com.lq.position.R;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * The privacy-policy dialog shown before the policy is agreed to
 */
public final class PrivacyUtils {

    public PrivacyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shows the privacy policy (assets protocol/privacy.txt); both buttons go to the callback,
     * which tells them apart by its DialogAction.
     */
    public static void showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.title_privacy_protocol))
                .content(ResourceUtils.readAssets2String("protocol/privacy.txt"))
                .positiveText(context.getString(R.string.lab_yes))
                .negativeText(context.getString(R.string.lab_no))
                .onPositive(callback)
                .onNegative(callback)
                .cancelable(false)
                .show();
    }
}
