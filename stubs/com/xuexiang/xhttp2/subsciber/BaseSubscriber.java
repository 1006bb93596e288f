package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Stand-in for XHttp2's BaseSubscriber (the library is not served): an RxJava observer that hands
 * its errors on as ApiException.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(String.valueOf(e.getMessage()), ApiException.UNKNOWN));
    }

    @Override
    public void onComplete() {
    }

    /**
     * The request failed.
     */
    public abstract void onError(ApiException e);
}
