package com.xuexiang.xhttp2.callback;

/**
 * Stand-in for XHttp2's SimpleCallBack (the library is not served): a CallBack that needs only
 * onError and onSuccess.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
