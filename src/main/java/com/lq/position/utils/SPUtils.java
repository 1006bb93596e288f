package com.lq.position.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Settings kept in SharedPreferences
 */
public final class SPUtils {

    private static final String KEY_LOGIN_MODE = "key_login_mode";
    private static final String KEY_DEVICE_TYPE = "key_device_type";

    public SPUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param loginMode how the user logs in (1: account and password)
     */
    public static void setLoginMode(int loginMode) {
        SPStaticUtils.put(KEY_LOGIN_MODE, loginMode);
    }

    /**
     * @param deviceType the current device's type (see getDeviceType)
     */
    public static void setDeviceType(int deviceType) {
        SPStaticUtils.put(KEY_DEVICE_TYPE, deviceType);
    }

    /**
     * @return the current device's type, which picks the main tabs: 1 position tag, 2 wristband (the default)
     */
    public static int getDeviceType() {
        return SPStaticUtils.getInt(KEY_DEVICE_TYPE, 2);
    }
}
