/*
 * Singleton manager that builds its BLE connection service around an inner IntelMutualCallback, so
 * events from that service flow back here. Outgoing bytes are logged and handed to the inherited
 * connService. A changed characteristic goes first, as raw bytes, to the optional debug callback,
 * then to dataHandManager2 for parsing and delivery to registered WristbandDataCallbacks.
 * Connection changes are stored in the inherited connState and then passed to each inherited
 * connection callback.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.BtDebugCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.enums.DeviceType;
import lib.tjd.tjd_sdk_lib.manager.BaseConnService;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

/**
 * 蓝牙管理器
 */
public class BtManager extends BaseBtManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static BtManager instance = new BtManager();
    public BtDebugCallback debugCallback;
    public boolean started = false;
    /**
     * Shared by the add, remove and clear methods and by the mutual callback, so registered data
     * callbacks see every parsed packet.
     */
    public BtDataHandManager dataHandManager2 = new BtDataHandManager();

    public static BtManager getInstance() {
        return instance;
    }


    public void addDataCallback(WristbandDataCallback callback) {
        dataHandManager2.registerCallback(callback);
    }

    public void sendData(byte[] data) {
        BtLog.log("发送的数据是：" + BtSDKUtil.bytesToHex(data));
        // No check for a pending write is made here; callers can consult isBusy first.
        connService.write(data);
    }

    public void removeDataCallback(WristbandDataCallback callback) {
        dataHandManager2.unregisterCallback(callback);
    }

    @Override
    public BaseConnService createConnService() {
        // Passing the mutual callback in ties the service's data, timeout and connection events
        // back to this manager.
        return new BleConnManagerImpl(createMutualCallback());
    }


    public void clearDataCallbacks() {
        dataHandManager2.clearCallbacks();
    }

    /**
     * 分发连接状态到所有注册的回调
     */
    private final void dispatchConnState(BleConnState connState, BluetoothDevice device) {
        // Stored before the callbacks run, so any callback that reads connState already sees the
        // new value.
        this.connState = connState;

        BtLog.log("当前连接状态:" + connState);

        Log.e("liuxiao", "---BtManager---withBleConnState---当前连接状态:" + connState);


        for (BtConnCallback callback : connCallbacks) {
            callback.onConnStateChanged(connState, device);
        }
    }

    public IntelMutualCallback createMutualCallback() {
        return new IntelMutualCallback() {
            @Override
            public void onDataSent(DeviceType deviceType, byte[] data) {
                if (dataHandManager2 != null) {
                    // WristbandTimeOutHandUtils.handleTimeout calls onDataSent with the unanswered
                    // written bytes, so a timed-out command also reaches the data handler here.
                    dataHandManager2.onDataReceived(deviceType, data);
                }
            }

            @Override
            public void onCharacteristicChanged(DeviceType deviceType, BluetoothGattCharacteristic characteristic) {
                // 特征值改变时的处理
                if (debugCallback != null) {
                    // The debug callback receives the raw value before dataHandManager2 parses it.
                    debugCallback.onDebugData(characteristic.getValue());
                }
                if (dataHandManager2 != null) {
                    dataHandManager2.handleData(deviceType, characteristic);
                }
            }

            @Override
            public void onConnStateChanged(BleConnState connState, BluetoothDevice device) {
                // 连接状态改变时，通知管理器的回调集合
                dispatchConnState(connState, device);
            }
        };
    }


    /**
     * 检查当前是否有正在进行的写操作
     *
     * @return 如果有正在进行的写操作返回true，否则返回false
     */
    public boolean isBusy() {

        // The cast assumes createConnService still returns a BleConnManagerImpl;
        // WristbandTimeOutHandUtils clears this flag on a matching reply, the last packet, a
        // timeout or a push write.
        return ((BleConnManagerImpl) connService).writePending;
    }


}
