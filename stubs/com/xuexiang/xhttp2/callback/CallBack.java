package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Stand-in for XHttp2's CallBack (the library is not served): told on the main thread that a
 * request starts, then of its data or its error, then that it is over.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    /**
     * The request succeeded with the envelope's data. What this throws is handed to onError.
     */
    public abstract void onSuccess(T response) throws Throwable;
}
