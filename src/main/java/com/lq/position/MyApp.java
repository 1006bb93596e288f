/*
 * Application subclass that publishes itself as a process-wide singleton and sets up a main-thread
 * Handler, logging, the Bluetooth SDK, toasts and the local data stores. It also holds the channel
 * name and an in-memory list of DeviceInfo objects. onCreate assigns instance before anything
 * else, so getInstance returns null until the application object has been created. The channel
 * read in initSdks is later checked by AboutActivity to decide whether the version button is
 * shown.
 */
package com.lq.position;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.example.baselibrary.utils.ToastUtils;
import com.example.database.api.DBManger;
import com.lq.position.activity.history.DataCacheUtils;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.utils.Utils;
import com.lq.position.utils.sdkinit.XBasicLibInit;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;

/**
 * 自定义的Application
 */
public class MyApp extends Application {
    public Handler mainHandler;

    public static MyApp instance;
    /**
     * Filled by initSdks from Utils.getChannel; AboutActivity compares it with "google".
     */
    public String channel;
    /**
     * Shared, unsynchronized device list: addDevices appends to it and clearDevices is the only
     * way to empty it.
     */
    public ArrayList<DeviceInfo> devices = new ArrayList<>();

    public static MyApp getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        initSdks();
        BtSDK.setAppContext(this);
        BleScanner.setDebug(false);
        ToastUtils.createToast(this);

        //数据库初始化
        DataCacheUtils.Companion.getInstance().init(this);
        DBManger.getInstance().setContext(this);
    }

    public final void initSdks() {
        XBasicLibInit.initAll(this);


        // Log-to-file is switched on here; AboutActivity shares the file returned by
        // LogUtils.getCurrentLogFilePath.
        LogUtils.Config config = LogUtils.getConfig();
        config.setLog2FileSwitch(true);
        config.setGlobalTag("mytag");


        // 获取渠道号
        channel = Utils.getChannel();
        LogUtils.i("channel=" + channel);
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Appends without de-duplication, so adding the same list twice leaves repeated entries;
     * returns ArrayList.addAll's result, which is false for an empty list.
     */
    public boolean addDevices(List<DeviceInfo> infoList) {
        return devices.addAll(infoList);
    }

    /**
     * Linear scan returning the first device whose id equals the argument, or null if none does.
     */
    public DeviceInfo findDeviceById(String id) {
        for (DeviceInfo d : devices) {
            if (d.getId().equals(id)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Matches by substring: a device matches when its stored MAC contains the given text, so a
     * partial value like "AA:BB" returns the first device whose MAC includes it; null when nothing
     * matches.
     */
    public DeviceInfo findDeviceByMac(String mac) {
        for (DeviceInfo d : devices) {
            String str = d.getMac();
            if (str.contains(mac)) {
                if (!d.getMac().equals(str)) {
                    d.setMac(str);
                }
                return d;
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the shared state.
     */
    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }

    public void clearDevices() {
        devices.clear();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
