/*
 * Logs each request's method, URL and body before passing it on, then the reply's status, elapsed
 * milliseconds and the start of its body. A failure to get a reply is logged and the same
 * IOException is rethrown, so callers still see it.
 */
package com.lq.position.http.interceptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, body) and its reply (status, time taken, body).
 */
public class CustomLoggingInterceptor implements Interceptor {

    private static final String TAG = "http";
    /**
     * Limit on the logged reply body; peekBody copies at most this many bytes and leaves the whole
     * body for the caller to read.
     */
    private static final long MAX_LOGGED_BODY = 4096;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The body is written into a separate buffer so it can be read as text; a request with
            // no body logs an empty string.
            body = buffer.readUtf8();
        }
        LogUtils.iTag(TAG, "--> " + request.method() + " " + request.url() + " " + body);
        // nanoTime is used for the duration because it is monotonic, unlike wall-clock time.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.iTag(TAG, "<-- failed " + request.url() + ": " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        LogUtils.iTag(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + " ms) "
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
