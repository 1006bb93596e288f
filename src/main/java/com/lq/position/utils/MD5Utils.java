package com.lq.position.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * MD5 of the passwords sent to the server
 */
public final class MD5Utils {

    public MD5Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return the MD5 of the text's UTF-8 bytes as 32 lower-case hex digits
     */
    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text.getBytes(StandardCharsets.UTF_8)).toLowerCase(Locale.ROOT);
    }
}
