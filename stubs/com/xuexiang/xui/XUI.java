// Stand-in for XUI's entry class (com.xuexiang.xui, not served): keeps the application that init() is given,
// for the toasts of the other stand-ins.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    /** The stand-in logs nothing of its own, so there is nothing to switch. */
    public static void debug(boolean isDebug) {
    }

    /** The application given to init(). */
    public static Context getContext() {
        return sContext;
    }
}
