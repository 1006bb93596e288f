package lib.tjd.tjd_bt_lib.core.scan;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * 扫描结果监听；BleScanner 按 getKey 区分监听者
 */
public interface ScanListener {
    /**
     * 扫描到设备
     */
    void onDeviceFound(BleDevice device);

    /**
     * 扫描失败
     */
    void onFailure(int errorCode);

    /**
     * 获取键值
     */
    String getKey();
}
