package com.lq.position.core.http.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.XToastUtils;

public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    /**
     * 接口路径，方便排查问题
     */
    public String url;

    @Override
    public void e(ApiException e) {
        // XToastUtils.c gets the exception before the url check, so it runs whether or not url is
        // set.
        XToastUtils.c(e);
        if (!StringUtils.e(url)) {
            LogUtils.k("网络请求的url:" + url, e);
        } else {
            LogUtils.k(e);
        }
    }
}
