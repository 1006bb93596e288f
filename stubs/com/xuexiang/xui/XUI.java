// Stand-in for XUI's entry class (com.xuexiang.xui, not served): keeps the application that init() is given,
// for the toasts and dialogs of the other stand-ins, and the debug switch.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;
    private static boolean sDebug;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * The application given to init(), or the running one when init() was not called.
     */
    public static Context getContext() {
        return sContext != null ? sContext : com.blankj.utilcode.util.Utils.getApp();
    }
}
