/*
 * Listener given the new BleConnState and the device when a connection changes; getKey supplies a
 * string key.
 */
package lib.tjd.tjd_sdk_lib.callback;

import android.bluetooth.BluetoothDevice;

import lib.tjd.tjd_bt_lib.enums.BleConnState;

public interface BtConnCallback {
    /**
     * 连接状态改变回调
     */
    void onConnStateChanged(BleConnState state, BluetoothDevice device);

    /**
     * 获取键值
     */
    String getKey();
}
