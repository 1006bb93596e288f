package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * Stand-in for XHttp2's ProgressLoadingCallBack (the library is not served): shows the loader
 * while the request runs and dismisses it when the request is over.
 */
public abstract class ProgressLoadingCallBack<T> extends CallBack<T> {

    private final IProgressLoader progressLoader;

    public ProgressLoadingCallBack(IProgressLoader progressLoader) {
        this.progressLoader = progressLoader;
    }

    @Override
    public void onStart() {
        if (progressLoader != null) {
            progressLoader.showLoading();
        }
    }

    @Override
    public void onCompleted() {
        if (progressLoader != null) {
            progressLoader.dismissLoading();
        }
    }
}
