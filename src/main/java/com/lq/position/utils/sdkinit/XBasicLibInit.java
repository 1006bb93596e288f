package com.lq.position.utils.sdkinit;

import android.app.Application;

import com.lq.position.MyApp;
import com.lq.position.http.interceptor.CustomDynamicInterceptor;
import com.lq.position.http.interceptor.CustomExpiredInterceptor;
import com.lq.position.http.interceptor.CustomLoggingInterceptor;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xui.XUI;

/**
 * 基础库的初始化
 */
public final class XBasicLibInit {

    public XBasicLibInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化全部基础库
     *
     * @param application Application
     */
    public static void init(Application application) {
        initNothing(application);
        initXHttp(application);
        initXUI(application);
    }

    /**
     * 空的初始化
     *
     * @param application Application
     */
    public static void initNothing(Application application) {
    }

    /**
     * 初始化HttpSDK
     *
     * @param application Application
     */
    public static void initXHttp(Application application) {
        XHttpSDK.init(application);
        XHttpSDK.d("http://203.0.113.10:8000/");
        XHttpSDK.a(new CustomDynamicInterceptor());
        XHttpSDK.a(new CustomExpiredInterceptor());
        XHttpSDK.b(new CustomLoggingInterceptor());
    }

    /**
     * 初始化UI
     *
     * @param application Application
     */
    public static void initXUI(Application application) {
        XUI.init(application);
        XUI.debug(MyApp.isDebug());
    }
}
