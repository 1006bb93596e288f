package com.xuexiang.xhttp2.utils;

/**
 * Stand-in for XHttp2's ApiUtils (the library is not served): the envelope code that means
 * success. The app's TiandituResult compares against it.
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /**
     * The success code of the envelope: 0.
     */
    public static int getSuccessCode() {
        return 0;
    }
}
