// Stand-in for XUI's KeyboardUtils (com.xuexiang.xui, not served): tells which keys a screen that must not be left
// (the splash) lets through.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** False for the back and home keys (they are swallowed), true for any other key. */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME;
    }
}
