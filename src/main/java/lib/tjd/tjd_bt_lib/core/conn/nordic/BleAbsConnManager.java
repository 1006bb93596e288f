/*
 * Abstract BLE connection manager built on the Nordic BleManager, which queues connect, write,
 * notification and MTU requests and runs them in order. The constructor registers one
 * BleManagerCallbacks that turns library events into BleConnState values for
 * onConnectionStateChanged: connecting gives CONNECTING, ready gives CONNECTED, and error or
 * disconnect gives CONNEXCEPTION, while the other events are only logged.
 * isRequiredServiceSupported stores the BluetoothGatt in the gatt field, and the
 * services-discovered event later hands that field to the subclass. Writes call sendData just
 * before they start, then report the outcome through onWriteSuccess or onWriteFailed. Incoming
 * notifications reach onDataReceived.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;

import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_bt_lib.utils.BtLibUtil;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * 蓝牙管理者-----Ble连接
 */
public abstract class BleAbsConnManager extends BleManager {   //BleManager:nordic库的Ble连接操作类
    /**
     * Assigned once in the constructor and passed to setGattCallbacks there; assigning a new
     * object later does not register it with the library.
     */
    public BleManagerCallbacks callback;
    //在检查所需服务时保存的BluetoothGatt
    public BluetoothGatt gatt;

    //初始化
    public BleAbsConnManager(@NonNull Context context) {
        super(context);
        // Each handler logs the device address; only the handlers that call
        // onConnectionStateChanged affect subclass state.
        callback = new BleManagerCallbacks() {         //BLe连接状态的监听回调

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {          //连接成功会执行
                // Only logs. CONNECTED is reported from onDeviceReady instead, so subclasses see
                // it only once the library reports the device ready.
                BtLog.log("onDeviceConnected : " + device.getAddress() + "=====>\u8fde\u63a5\u6210\u529f");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>\u8fde\u63a5\u6210\u529f---" + device.getAddress());
            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {
                BtLog.log("onDeviceReady : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceReady : " + device.getAddress());
                // This is the only path in the shown code that reports CONNECTED.
                onConnectionStateChanged(BleConnState.CONNECTED, device);
            }

            @Override
            public void onBondingRequired(@NonNull BluetoothDevice device) {
                // The bonding events (required, bonded, failed) are only logged and produce no
                // state change.
                BtLog.log("onBondingRequired : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBondingRequired : " + device.getAddress());
            }

            @Override
            public void onBonded(@NonNull BluetoothDevice device) {
                BtLog.log("onBonded : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBonded : " + device.getAddress());
            }

            @Override
            public void onBondingFailed(@NonNull BluetoothDevice device) {
                BtLog.log("onBondingFailed : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBondingFailed : " + device.getAddress());
            }

            @Override
            public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {      //连接出现异常时改变连接状态
                BtLog.log("onError : " + device.getAddress() + "==========>\u8fde\u63a5\u5f02\u5e38");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onError : \u8fde\u63a5\u5f02\u5e38" + device.getAddress());
                // Neither message nor errorCode is passed on or logged; the subclass only receives
                // CONNEXCEPTION.
                onConnectionStateChanged(BleConnState.CONNEXCEPTION, device);
            }

            @Override
            public void onLinkLossOccurred(@NonNull BluetoothDevice device) {
                // Link loss is only logged here and reports no state of its own.
                BtLog.log("onLinkLossOccurred : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onLinkLossOccurred : " + device.getAddress());
            }

            @Override
            public void onServicesDiscovered(@NonNull BluetoothDevice device, boolean optionalServicesFound) {
                BtLog.log("onServicesDiscovered : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onServicesDiscovered : " + device.getAddress());
                // Passes the gatt saved by isRequiredServiceSupported. It is null if that method has not
                // yet run on this instance.
                BleAbsConnManager.this.onServicesDiscovered(gatt);
            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                BtLog.log("onDeviceDisconnecting : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceDisconnecting :" + device.getAddress());
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device) {
                String address = device.getAddress();
                BtLog.log("onDeviceDisconnected--->npBleCallback");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceDisconnected:" + address);
                // A disconnect is reported with the same CONNEXCEPTION state as onError, so the
                // state value alone does not tell the two apart.
                onConnectionStateChanged(BleConnState.CONNEXCEPTION, device);
            }

            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback=====>onDeviceConnecting---" + device.getAddress());
                // No BtLog entry is written for this event, only the Android log line.
                onConnectionStateChanged(BleConnState.CONNECTING, device);
            }

            @Override
            public void onDeviceNotSupported(@NonNull BluetoothDevice device) {
                // Only logged; the subclass receives no state change for an unsupported device.
                BtLog.log("onDeviceNotSupported : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onDeviceNotSupported : \u8fde\u63a5\u5f02\u5e38" + device.getAddress() );
            }
        };
        setGattCallbacks(callback);
    }

    /**
     * 请求mtu
     */
    public void requestMtuValue(final int mtu) {
        // The library queues the request; the callback's mtu is the value the link settled on,
        // which can differ from the requested one, and it is only logged.
        super.requestMtu(mtu).with(new MtuCallback() {
            @Override
            public void onMtuChanged(@NonNull BluetoothDevice device, int mtu) {
                Log.e("BleAbsConnManager", "BleAbsConnManager---requestMtuValue---onMtuChanged,mtu=" + mtu);
            }
        }).enqueue();
    }

    /**
     * 订阅数据
     */
    public void setNotificationListener(final BluetoothGattCharacteristic characteristic) {            //订阅数据
        // Registering the callback does not switch on notifications on the device;
        // enableNotification queues that. flags is always passed as 0.
        setNotificationCallback(characteristic).with((device, data) -> onDataReceived(characteristic, data.getValue(), 0));
    }


    /**
     * 写数据
     *
     * @param characteristic 指定的通道
     */
    public void write(final BluetoothGattCharacteristic characteristic) {
        // uuid and value are read once here, so sendData, the write and both result hooks all
        // receive the same value array.
        final UUID uuid = characteristic.getUuid();
        final byte[] value = characteristic.getValue();
        Log.e("BleDebug", "BleAbsConnManager---write---\u5199\u6570\u636e\u7c7b\u578b:" + characteristic.getWriteType() + "___" + this + "");
        writeCharacteristic(characteristic, value).with((device, data) -> {     //写完后的回调
                // Logs the written bytes as hex under the characteristic UUID.
                BtLog.log("Write : " + uuid.toString() + "{ " + BtLibUtil.toHexString(data.getValue()) + " }");
        }).before(new BeforeCallback() {
            // Runs when the queue reaches this request, right before the write, which lets the
            // subclass see each payload in the order writes actually execute.
            @Override
            public void onRequestStarted(@NonNull BluetoothDevice device) {
                //请求执行前交给子类发送数据
                sendData(characteristic.getService().getUuid(), uuid, value);
            }
        }).done(device -> {          //监听数据是否写成功
                // Success and failure both report the value captured above, not whatever the
                // characteristic holds by then.
                BleAbsConnManager.this.onWriteSuccess(characteristic, value);
        }).fail((device, errorCode) -> {                    //监听数据是否写失败
                // errorCode is handed on as the status argument of onWriteFailed.
                BleAbsConnManager.this.onWriteFailed(characteristic, value, errorCode);
        }).enqueue();


    }


    public static BluetoothGatt getGatt(BleAbsConnManager manager) {
        // Static accessors for the gatt field; the field is public, so they add no checks.
        return manager.gatt;
    }

    public static BluetoothGatt setGatt(BleAbsConnManager manager, BluetoothGatt gatt) {
        // Returns the same gatt that was passed in.
        manager.gatt = gatt;
        return gatt;
    }

    //检查所需服务时保存BluetoothGatt
        @Override
        public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            BtLog.log("isRequiredServiceSupported");
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>isRequiredServiceSupported");
            // Saving gatt here is what gives onServicesDiscovered a non-null value.
            setGatt(BleAbsConnManager.this, gatt);
            // Always true, so every device passes the service check whatever services it offers.
            return true;
        }

        @Override
        public void onServicesInvalidated() {
            // Only logs; the gatt field is not cleared and keeps the last stored value.
            BtLog.log("onDeviceDisconnected-->mGattCallback");
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>onDeviceDisconnected");

        }

        @Override
        public void initialize() {
            // Queues no requests, so notifications and MTU are set only through explicit calls to
            // enableNotification and requestMtuValue.
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>initialize");

        }

    /**
     * 连接
     */
    public void connectDevice(BluetoothDevice device) {
        // Only delegates to doConnect.
        doConnect(device);
    }

    /**
     * 连接
     */

    public void doConnect(BluetoothDevice device) {
        // Makes one retry after a 500 ms delay, and uses a direct connection rather than
        // auto-connect.
        connect(device)
                .retry(1, 500)
                .useAutoConnect(false)
                .enqueue();
    }

    /**
     * 断开连接
     */
    public void disconnectDevice() {
        // Queues a disconnect only when isConnected() is true; otherwise the call does nothing.
        if (isConnected()) {
            // The disconnect is queued behind any requests already pending.
            disconnect().enqueue();
        }
    }


    @Override
    public boolean shouldClearCacheWhenDisconnected() {
        // Returning true asks the library to refresh the device's GATT cache on disconnect, so
        // services are discovered again on the next connection.
        return true;
    }

    /**
     * Empty body, so the library's own log messages are dropped; this class logs through BtLog and
     * Log instead.
     */
    @Override
    public void log(int priority, @NonNull String message) {

    }

    /**
     * 连接状态变化
     *
     * @param connState 连接状态
     * @param device    设备
     */
    public abstract void onConnectionStateChanged(BleConnState connState, BluetoothDevice device);

    /**
     * In the shown code this is called only by DataSentCallback, not by write or
     * enableNotification.
     */
    public abstract void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data);

    /**
     * Receives the gatt saved by isRequiredServiceSupported.
     */
    public abstract void onServicesDiscovered(BluetoothGatt gatt);

    /**
     * 接收到订阅的数据
     * @param characteristic 通道
     * @param data     数据
     * @param flags    标志
     */
    public abstract void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] data, int flags);

    /**写入成功
     */
    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic, byte[] data);

    /**写入失败
     */
    public abstract void onWriteFailed(BluetoothGattCharacteristic characteristic, byte[] data, int status);

    /**
     * Called from write's before callback with the characteristic's service UUID, its UUID and the
     * captured value, just before that write runs.
     */
    public abstract void sendData(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    //开启通知
    public void enableNotification(BluetoothGattCharacteristic characteristic) {
        // The callback runs after the library has handled the enable request; it only logs, under
        // the label onDataSent, and does not call the abstract onDataSent.
        enableNotifications(characteristic).with((device, data) -> {
                BtLog.log("onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");
                Log.e("BleDebug", "---BleAbsConnManager---enableNotification---=====>onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");

        }).enqueue();
    }

    /**
     * Both fields must be assigned before onDataReceived() runs, otherwise it throws NullPointerException. Each
     * payload goes to manager.onDataSent.
     */
    static class DataSentCallback implements DataReceivedCallback {
        public BluetoothGattCharacteristic characteristic;
        public BleAbsConnManager manager;

        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            // Forwards the raw bytes with the stored characteristic; the device argument is
            // ignored.
            this.manager.onDataSent(this.characteristic, data.getValue());
        }
    }
}
