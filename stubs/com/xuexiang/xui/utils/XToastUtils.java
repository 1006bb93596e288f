// Stand-in for XUI's XToastUtils (com.xuexiang.xui, not served): the app's short toasts (plain Android toasts on
// the main thread; the kinds, info, success, error, differ only in name here).
package com.xuexiang.xui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xui.XUI;

public final class XToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private XToastUtils() {
    }

    /** An error or warning, from a string resource. */
    public static void error(int resId) {
        show(XUI.getContext().getString(resId));
    }

    /** An error, as text. */
    public static void error(String message) {
        show(message);
    }

    /** An error: the exception's message. */
    public static void error(Throwable error) {
        show(error.getMessage());
    }

    /** A plain message, from a string resource. */
    public static void info(int resId) {
        show(XUI.getContext().getString(resId));
    }

    /** A success, from a string resource. */
    public static void success(int resId) {
        show(XUI.getContext().getString(resId));
    }

    private static void show(final CharSequence message) {
        final Context context = XUI.getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
