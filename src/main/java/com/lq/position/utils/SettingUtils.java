/*
 * Stores whether the user agreed to the privacy policy as one boolean in SharedPreferences through
 * SPStaticUtils; isPrivacyAgreed reads false until setPrivacyAgreed has written a value under the
 * same key.
 */
package com.lq.position.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 与设置相关的工具类
 */
public final class SettingUtils {

    public SettingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 是否同意隐私政策授权
     *
     * @return true：已同意隐私政策授权
     */
    public static boolean isPrivacyAgreed() {
        return SPStaticUtils.getBoolean("is_agree_privacy_key", false);
    }

    /**
     * 更新是否同意隐私政策授权
     *
     * @param isAgreePrivacy 是否同意隐私政策授权
     */
    public static void setPrivacyAgreed(boolean isAgreePrivacy) {
        SPStaticUtils.put("is_agree_privacy_key", isAgreePrivacy);
    }
}
