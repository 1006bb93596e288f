package com.lq.position.core.http.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * description 请求回调简单实现  不会提示错误信息到ui
 */
public abstract class NoTipCallBack<T> extends SimpleCallBack<T> {

    /**
     * 接口路径，方便排查问题
     */
    public String url;

    /**
     * Overrides the base error handler; url is prefixed to the message only when
     * StringUtils.isEmpty(url) is false.
     */
    @Override
    public void onError(ApiException e) {
        if (!StringUtils.isEmpty(url)) {
            LogUtils.e("网络请求的url:" + url, e);
        } else {
            LogUtils.e(e);
        }
    }
}
