package com.xuexiang.xhttp2.subsciber.impl;

/**
 * Stand-in for XHttp2's OnProgressCancelListener (the library is not served): told when the user
 * cancels a loading dialog.
 */
public interface OnProgressCancelListener {

    /**
     * The loading dialog was cancelled.
     */
    void onCancelProgress();
}
