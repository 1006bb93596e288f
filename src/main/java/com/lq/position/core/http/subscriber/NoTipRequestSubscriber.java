package com.lq.position.core.http.subscriber;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;

public abstract class NoTipRequestSubscriber<T> extends BaseSubscriber<T> {

    /**
     * 接口路径，方便排查问题
     */
    public String url;

    /**
     * Same rule as NoTipCallBack: url is prefixed only when StringUtils.isEmpty(url) is false.
     */
    @Override
    public void onError(ApiException t) {
        if (!StringUtils.isEmpty(url)) {
            LogUtils.e("网络请求的url:" + url, t);
        } else {
            LogUtils.e(t);
        }
    }
}
