package lib.tjd.tjd_bt_lib.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;

import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpBleCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpDataReceivedCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpDataSentCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpFailCallback;
import lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks.NpSuccessCallback;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_bt_lib.utils.BtLibUtil;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;

/**
 * 蓝牙管理者-----Ble连接
 */
public abstract class BleAbsConnManager extends BleManager<NpBleCallback> {   //BleManager:nordic库的Ble连接操作类
    /**
     * Registered with the base manager in the constructor. Its overrides turn library events into
     * onConnectionStateChanged calls.
     */
    public NpBleCallback callback;
    //在检查所需服务时保存的BluetoothGatt
    public BluetoothGatt gatt;

    //初始化
    public BleAbsConnManager(@NonNull Context context) {
        super(context);
        callback = new NpBleCallback() {         //BLe连接状态的监听回调

            @Override
            public void i(@NonNull BluetoothDevice device) {          //连接成功会执行
                BtLog.log("onDeviceConnected : " + device.getAddress() + "=====>\u8fde\u63a5\u6210\u529f");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>\u8fde\u63a5\u6210\u529f---" + device.getAddress());
            }

            @Override
            public void a(@NonNull BluetoothDevice device) {
                BtLog.log("onDeviceReady : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceReady : " + device.getAddress());
                // Only this callback reports CONNECTED, so subclasses see the connected state here
                // and not at the earlier connection callback.
                onConnectionStateChanged(BleConnState.CONNECTED, device);
            }

            @Override
            public void j(@NonNull BluetoothDevice device) {
                BtLog.log("onBondingRequired : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBondingRequired : " + device.getAddress());
            }

            @Override
            public void g(@NonNull BluetoothDevice device) {
                BtLog.log("onBonded : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBonded : " + device.getAddress());
            }

            @Override
            public void h(@NonNull BluetoothDevice device) {
                BtLog.log("onBondingFailed : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onBondingFailed : " + device.getAddress());
            }

            @Override
            public void m(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {      //连接出现异常时改变连接状态
                BtLog.log("onError : " + device.getAddress() + "==========>\u8fde\u63a5\u5f02\u5e38");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onError : \u8fde\u63a5\u5f02\u5e38" + device.getAddress());
                // Errors and disconnection both report CONNEXCEPTION, so subclasses cannot tell
                // them apart by state alone.
                onConnectionStateChanged(BleConnState.CONNEXCEPTION, device);
            }

            @Override
            public void k(@NonNull BluetoothDevice device) {
                BtLog.log("onLinkLossOccurred : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onLinkLossOccurred : " + device.getAddress());
            }

            @Override
            public void l(@NonNull BluetoothDevice device, boolean optionalServicesFound) {
                BtLog.log("onServicesDiscovered : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onServicesDiscovered : " + device.getAddress());
                // Passes the gatt saved by i0 in gattCallback. It is null if that method has not
                // yet run on this instance.
                onServicesDiscovered(gatt);
            }

            @Override
            public void f(@NonNull BluetoothDevice device) {
                BtLog.log("onDeviceDisconnecting : " + device.getAddress());
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceDisconnecting :" + device.getAddress());
            }

            @Override
            public void c(@NonNull BluetoothDevice device) {
                String address = device.getAddress();
                BtLog.log("onDeviceDisconnected--->npBleCallback");
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback---=====>onDeviceDisconnected:" + address);
                // Same state as the error path, so a plain disconnect also reads as CONNEXCEPTION.
                onConnectionStateChanged(BleConnState.CONNEXCEPTION, device);
            }

            @Override
            public void e(@NonNull BluetoothDevice device) {
                Log.e("BleAbsConnManager", "---BleAbsConnManager---NpBleCallback=====>onDeviceConnecting---" + device.getAddress());
                onConnectionStateChanged(BleConnState.CONNECTING, device);
            }

            @Override
            public void d(@NonNull BluetoothDevice device) {
                BtLog.log("onDeviceNotSupported : " + device.getAddress());
                Log.e("BleDebug", "---BleAbsConnManager---NpBleCallback---=====>onDeviceNotSupported : \u8fde\u63a5\u5f02\u5e38" + device.getAddress() );
            }
        };
        // Registers the instance held now; assigning the callback field again later does not
        // register the new one.
        l1(callback);
    }

    /**
     * 请求mtu
     */
    public void requestMtu(final int mtu) {
        // The granted mtu is only logged, never stored or returned, so callers cannot read the
        // negotiated size from here.
        super.j1(mtu).y(new MtuCallback() {
            @Override
            public void a(@NonNull BluetoothDevice device, int mtu) {
                Log.e("BleAbsConnManager", "BleAbsConnManager---requestMtuValue---onMtuChanged,mtu=" + mtu);
            }
        }).e();
    }

    /**
     * 订阅数据
     */
    public void setNotificationListener(final BluetoothGattCharacteristic characteristic) {            //订阅数据
        m1(characteristic).d(new NpDataReceivedCallback(characteristic) {
            @Override
            public void b(BluetoothGattCharacteristic characteristic, byte[] data, int offsetFlag) {
                onDataReceived(characteristic, data, 0);
            }
        });
    }


    /**
     * 写数据
     *
     * @param characteristic 指定的通道
     */
    public void write(final BluetoothGattCharacteristic characteristic) {
        // uuid and the value reference are captured before queuing. Every callback below uses
        // these, not what the characteristic holds when it runs.
        final UUID uuid = characteristic.getUuid();
        final byte[] value = characteristic.getValue();
        Log.e("BleDebug", "BleAbsConnManager---write---\u5199\u6570\u636e\u7c7b\u578b:" + characteristic.getWriteType() + "___" + this + "");
        q1(characteristic, value).E(new NpDataSentCallback(characteristic) {     //写完后的回调
            @Override
            public void b(BluetoothGattCharacteristic characteristic, byte[] data) {
                BtLog.log("Write : " + uuid.toString() + "{ " + BtLibUtil.toHexString(data) + " }");
            }
        }).v(new BeforeCallback() {
            @Override
            public void a(@NonNull BluetoothDevice device) {
                //请求执行前交给子类发送数据
                sendData(characteristic.getService().getUuid(), uuid, value);
            }
        }).x(new NpSuccessCallback(characteristic, value) {          //监听数据是否写成功
            @Override
            public void a(BluetoothGattCharacteristic characteristic, byte[] data) {
                BleAbsConnManager.this.onWriteSuccess(characteristic, data);
            }
        }).y(new NpFailCallback(uuid, value) {                    //监听数据是否写失败
            @Override
            public void b(UUID uuid, byte[] data, int errorCode) {
                // The failure callback only gets the uuid, so the outer characteristic is handed
                // to onWriteFailed instead.
                BleAbsConnManager.this.onWriteFailed(characteristic, data, errorCode);
            }
        }).e();


    }


    /**
     * Static accessors for the gatt field. setGatt returns the same gatt it was given.
     */
    public static BluetoothGatt getGatt(BleAbsConnManager manager) {
        return manager.gatt;
    }

    public static BluetoothGatt setGatt(BleAbsConnManager manager, BluetoothGatt gatt) {
        manager.gatt = gatt;
        return gatt;
    }

    //检查所需服务时保存BluetoothGatt
    public final BleManager<NpBleCallback>.BleManagerGattCallback gattCallback = new BleManagerGattCallback() {


        @Override
        public boolean i0(@NonNull BluetoothGatt gatt) {
            BtLog.log("isRequiredServiceSupported");
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>isRequiredServiceSupported");
            setGatt(BleAbsConnManager.this, gatt);
            return true;
        }

        @Override
        public void A0() {
            BtLog.log("onDeviceDisconnected-->mGattCallback");
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>onDeviceDisconnected");

        }

        @Override
        public void e0() {
            Log.e("BleDebug", "---BleAbsConnManager---BleManagerGattCallback---=====>initialize");

        }
    };

    /**
     * 连接
     */
    public void connect(BluetoothDevice device) {
        // Only delegates, so a subclass can override doConnect to change how every connect is
        // queued.
        doConnect(device);
    }

    /**
     * 连接
     */

    public void doConnect(BluetoothDevice device) {
        q0(device)
                .C(1, 500)
                .F(false)
                .e();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Queues a disconnect only when X0() is true; otherwise the call does nothing.
        if (X0()) {
            r0().e();
        }
    }


    @NonNull
    @Override
    public BleManager<NpBleCallback>.BleManagerGattCallback x0() {
        // Always hands back the same gattCallback instance, so the gatt it saves lands on this
        // manager.
        return gattCallback;
    }

    @Override
    public boolean o1() {
        return true;
    }

    @Override
    public void c1(int errorCode, @NonNull String errorMessage) {

    }

    /**
     * 连接状态变化
     *
     * @param connState 连接状态
     * @param device    设备
     */
    public abstract void onConnectionStateChanged(BleConnState connState, BluetoothDevice device);

    public abstract void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data);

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
     * Called before each queued write with the service uuid, characteristic uuid and payload. The
     * characteristic must belong to a service, or getService().getUuid() throws.
     */
    public abstract void sendData(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    //开启通知
    public void enableNotification(BluetoothGattCharacteristic characteristic) {
        // The completion callback only logs, so subclasses get no signal that notifications were
        // enabled.
        t0(characteristic).E(new NpDataSentCallback(characteristic) {
            @Override
            public void b(BluetoothGattCharacteristic characteristic, byte[] data) {
                BtLog.log("onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");
                Log.e("BleDebug", "---BleAbsConnManager---enableNotification---=====>onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");

            }
        }).e();
    }
}
