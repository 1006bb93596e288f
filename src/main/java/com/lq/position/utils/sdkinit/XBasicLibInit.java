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

    /**
     * System property naming the backend's base URL; the default is the production address
     */
    public static final String BACKEND_URL_PROPERTY = "position.backend.url";
    /**
     * System property naming Tianditu's base URL (reverse geocoding); the default is Tianditu's own
     */
    public static final String TIANDITU_URL_PROPERTY = "position.tianditu.url";

    public XBasicLibInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化全部基础库
     *
     * @param application Application
     */
    public static void initAll(Application application) {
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
        XHttpSDK.setBaseUrl(System.getProperty(BACKEND_URL_PROPERTY, "http://203.0.113.10:8000/"));
        XHttpSDK.addInterceptor(new CustomDynamicInterceptor());
        XHttpSDK.addInterceptor(new CustomExpiredInterceptor());
        XHttpSDK.debug(new CustomLoggingInterceptor());
    }

    /**
     * @return Tianditu's base URL
     */
    public static String getTiandituUrl() {
        return System.getProperty(TIANDITU_URL_PROPERTY, "http://api.tianditu.gov.cn/");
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
