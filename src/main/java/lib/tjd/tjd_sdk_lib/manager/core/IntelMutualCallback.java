package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.enums.DeviceType;

/**
 * 内部回调接口（用于接收底层服务的回调）
 */
public interface IntelMutualCallback {
    /**
     * 回调已发送的数据
     * @param deviceType 设备类型
     * @param data 发送的数据
     */
    void onDataSent(DeviceType deviceType,byte[] data);

    /**
     * 当特征值发生变化时回调
     * @param deviceType 设备类型
     * @param characteristic 发生变化的特征值
     */
    void onCharacteristicChanged(DeviceType deviceType, BluetoothGattCharacteristic characteristic);

    /**
     * 连接状态变化时回调
     * @param connState 连接状态
     * @param device 设备
     */
    void onConnStateChanged(BleConnState connState, BluetoothDevice device);

}
