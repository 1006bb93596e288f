package com.xuexiang.xhttp2.subsciber.impl;

/**
 * Stand-in for XHttp2's IProgressLoader (the library is not served): the loading indicator that a
 * request shows while it runs (see ProgressLoadingCallBack).
 */
public interface IProgressLoader {

    /**
     * Sets the listener told when the user cancels the indicator.
     */
    void setOnProgressCancelListener(OnProgressCancelListener listener);

    /**
     * Shows the indicator.
     */
    void showLoading();

    /**
     * Dismisses the indicator.
     */
    void dismissLoading();

    /**
     * @return whether the indicator is showing
     */
    boolean isLoading();

    /**
     * Sets whether the user may cancel the indicator.
     */
    void setCancelable(boolean cancelable);

    /**
     * Sets the text shown with the indicator.
     */
    void updateMessage(String msg);
}
