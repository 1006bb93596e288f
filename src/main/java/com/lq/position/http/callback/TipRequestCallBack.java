package com.lq.position.http.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.XToastUtils;

public abstract class TipRequestCallBack<T> extends SimpleCallBack<T> {

    /**
     * 接口路径，方便排查问题
     */
    public String url;

    @Override
    public void onError(ApiException e) {
        // XToastUtils.error gets the exception before the url check, so it runs whether or not url is
        // set.
        XToastUtils.error(e);
        if (!StringUtils.isEmpty(url)) {
            LogUtils.e("网络请求的url:" + url, e);
        } else {
            LogUtils.e(e);
        }
    }
}
