package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Stand-in for XHttp2's XHttpSDK (the library is not served): the base URL and the interceptors of
 * the one OkHttp client that every request goes through.
 */
public final class XHttpSDK {

    private static String baseUrl;
    private static final List<Interceptor> interceptors = new ArrayList<>();
    private static Interceptor loggingInterceptor;
    private static OkHttpClient client;

    private XHttpSDK() {
    }

    /**
     * Starts afresh: no base URL, no interceptors.
     */
    public static synchronized void init(Application application) {
        baseUrl = null;
        interceptors.clear();
        loggingInterceptor = null;
        client = null;
    }

    /**
     * Sets the base URL that request paths are resolved against.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Adds an interceptor; interceptors run in the order they were added.
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
    }

    /**
     * Sets the logging interceptor, which runs after all the others and so sees the request as sent.
     */
    public static synchronized void debug(Interceptor interceptor) {
        loggingInterceptor = interceptor;
        client = null;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (loggingInterceptor != null) {
                builder.addInterceptor(loggingInterceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
