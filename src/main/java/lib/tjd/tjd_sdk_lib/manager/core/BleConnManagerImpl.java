/*
 * Wraps a BleAbsConnManager as a BaseConnService: connect, disconnect, isConnected and write are
 * passed to it, and its callbacks feed back into this class. A connection state change clears
 * writePending, goes to the BaseConnService callback and, on CONNECTED, asks for an MTU of 200.
 * Service discovery stores the gatt and runs IdentifyDevice, which picks the write and notify
 * characteristics and turns notifications on; writes depend on this having succeeded. Received
 * data goes first to WristbandTimeOutHandUtils, then to iCallback together with the current device
 * type.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.UUID;

import lib.tjd.tjd_bt_lib.core.conn.nordic.BleAbsConnManager;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_sdk_lib.enums.DeviceType;
import lib.tjd.tjd_sdk_lib.log.BtSDKLog;
import lib.tjd.tjd_sdk_lib.manager.BaseConnService;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_sdk_lib.manager.extend.serviceChara.Service_Chara;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

class BleConnManagerImpl extends BaseConnService {
    public BluetoothGatt gatt;// 连接时返回值用

    /**
     * Both stay null until IdentifyDevice assigns them from a matching service, and write uses
     * writeCharacteristic directly, so writes must wait for a successful identification.
     */
    public BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;

    public BleAbsConnManager absConnManager = null;

    // 当前是否有正在进行的 write 数据操作
    public boolean writePending = false;

    @Override
    public void connectDevice(BluetoothDevice bluetoothDevice) {
        absConnManager.connectDevice(bluetoothDevice);
    }


    @Override
    public void disconnect() {
        absConnManager.disconnectDevice();
    }

    @Override
    public boolean isConnected() {
        return absConnManager.isConnected();
    }

    @Override
    public void write(byte[] sendData) {
        if (sendData == null) {
            return;
        }
        // Set before the write is handed over and cleared by notifyConnState on the next
        // connection state change.
        writePending = true;
        writeCharacteristic.setValue(sendData);
        BtSDKLog.log("开始写数据");
        absConnManager.write(writeCharacteristic);
    }


    public void notifyConnState(BleConnState connState, BluetoothDevice bluetoothDevice) {
        // 通知连接状态的时候清空发送状态的标志位
        writePending = false;
        // callback comes from BaseConnService; while it is null, state changes stop here.
        if (callback != null) {
            callback.onConnStateChanged(connState, bluetoothDevice);
        }
    }


    public BleConnManagerImpl(IntelMutualCallback iCallback) {
        super(iCallback);
        // The anonymous subclass routes every BLE event back into this instance: state to
        // notifyConnState, discovery to IdentifyDevice, outgoing and incoming data to
        // WristbandTimeOutHandUtils, and incoming data on to iCallback.
        absConnManager = new BleAbsConnManager(BtSDK.getAppContext()) {
            @Override
            public void onConnectionStateChanged(BleConnState connState, BluetoothDevice bluetoothDevice) {
                // The state goes out before the MTU request, so listeners hear of CONNECTED first.
                BleConnManagerImpl.this.notifyConnState(connState, bluetoothDevice);

                Log.e("SearchActivity", "BleConnManagerImpl---onConnectStateChange---connState = "
                        + connState + "---当前连接的设备=" + bluetoothDevice.getName() + "---" + bluetoothDevice.getAddress());
                if (connState == BleConnState.CONNECTED) {
                    // An ATT MTU of 200 lets one write or notification carry up to 197 bytes of
                    // payload, because the ATT header takes 3; the peer may settle on a smaller
                    // value.
                    getAbsConnManager().requestMtuValue(200);
                    Log.e("SearchActivity", "BleConnManagerImpl---onConnectStateChange---ble连接成功了，npBleAbsConnManager.requestMtuValue(200)");
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt bluetoothGatt) {
                // The gatt must be stored before IdentifyDevice runs, because that method looks up
                // services through this.gatt.
                BleConnManagerImpl.this.setGatt(bluetoothGatt);
                BluetoothDevice device = BleConnManagerImpl.this.getGatt().getDevice();
                Log.e("SearchActivity", "BleConnManagerImpl---onDiscoveredServices---当前连接的设备=" + device.getName() + "---" + device.getAddress());
                Log.e("SearchActivity", "---BleConnManagerImpl---BleAbsConnManager---onDiscoveredServices---=====>IdentifyDevice : 判断设备类型 ");
                IdentifyDevice();
            }

            // 写数据之前的回调
            @Override
            public void sendData(UUID serviceUUID, UUID charUUID, byte[] sData) {
                // WATCH data is logged as text decoded with the platform default charset and
                // WRISTBAND data as hex. Other types are not logged, but the timeout helper below
                // still sees every write.
                if (getDeviceType() == DeviceType.WATCH) {
                    Log.e("SearchActivity", "BleConnManagerImpl---BleAbsConnManager---写数据之前:serviceUuid = " + serviceUUID +
                            ",charaUuid = " + charUUID + ",data = " + new String(sData));
                } else if (getDeviceType() == DeviceType.WRISTBAND) {
                    Log.e("SearchActivity", "BleConnManagerImpl---BleAbsConnManager---写数据之前:serviceUuid = " + serviceUUID +
                            ",charaUuid = " + charUUID + ",data = " + BtSDKUtil.bytesToHex(sData));
                }
                WristbandTimeOutHandUtils.getInstance(BleConnManagerImpl.this).onDataWrite(serviceUUID, charUUID, sData);
            }

            @Override
            public void onDataSent(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] sendData) {
            }

            @Override
            public void onWriteFailed(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] sendData, int errorCode) {
                Log.e("SearchActivity", "onDataWriteFail:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + BtSDKUtil.bytesToHex(sendData));
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] sendData) {
                Log.e("SearchActivity", "onDataWriteSuccess:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + BtSDKUtil.bytesToHex(sendData));
            }

            @Override
            public void onDataReceived(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] rData, int flags) {
                if (getDeviceType() == DeviceType.WATCH) {
                    BtLog.log("onDataChanged:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + new String(rData));
                    Log.e("SearchActivity", "WATCH---onDataChanged:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + new String(rData));
                } else if (getDeviceType() == DeviceType.WRISTBAND) {
                    BtLog.log("onDataChanged:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + BtSDKUtil.bytesToHex(rData));
                    Log.e("SearchActivity", "WRISTBAND---onDataChanged:" + bluetoothGattCharacteristic.getUuid().toString() + "->" + BtSDKUtil.bytesToHex(rData));
                }

                // Both steps share one try block, so an exception from the timeout helper also
                // skips the hand-off to iCallback, and no exception gets back into
                // absConnManager's callback.
                try {
                    // 1。 辅助超时发送逻辑，比如超时重发等功能
                    WristbandTimeOutHandUtils.getInstance(BleConnManagerImpl.this).onDataReceived(bluetoothGattCharacteristic, rData);

                    // 2.将数据交给上层处理
                    if (iCallback != null) {
                        iCallback.onCharacteristicChanged(getDeviceType(), bluetoothGattCharacteristic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    // 以下方法供内部匿名类访问连接管理和 gatt
    private BleAbsConnManager getAbsConnManager() {
        return absConnManager;
    }

    private BluetoothGatt setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        return gatt;
    }

    private BluetoothGatt getGatt() {
        return gatt;
    }

    // 类型、服务、uuid 等特征的匹配
    public final void IdentifyDevice() {
        // Reset first so any failed match leaves the type UNKNOWN, in which case neither logging
        // branch above logs the traffic.
        deviceType = DeviceType.UNKNOWN;
        BluetoothGattService service = null;

        Log.e("sampleuser", "IdentifyDevice---开始识别设备");
        BtLog.log("--->先匹配手环");
        // The built-in serviceUuid is tried first; charList entries are only a fallback.
        service = gatt.getService(serviceUuid);

        if (service == null) {
            BtLog.log("默认的手环uuid没有匹配到，需要找适配列表里面的");
            Log.e("sampleuser", "BleConnManagerImpl---IdentifyDevice---默认的手环uuid没有匹配到，需要找适配列表里面的");
            // Stops at the first entry whose service exists on the device, even if that service
            // lacks the listed characteristics; the device then stays UNKNOWN and later entries
            // are not tried. getCharaUuid gives the write characteristic and getDescriptorUuid the
            // notify one.
            for (Service_Chara serviceCharacteristic : charList) {
                service = gatt.getService(serviceCharacteristic.getServiceUuid());
                if (service != null) {
                    writeCharacteristic = service.getCharacteristic(serviceCharacteristic.getCharaUuid());
                    notifyCharacteristic = service.getCharacteristic(serviceCharacteristic.getDescriptorUuid());
                    break;
                }
            }
        } else {
            writeCharacteristic = service.getCharacteristic(writeCharUuid);
            notifyCharacteristic = service.getCharacteristic(notifyCharUuid);
        }

        // All three must be found. Example: the service is present but the notify characteristic
        // is missing, so the type stays UNKNOWN and notifications are not enabled.
        if (service != null && notifyCharacteristic != null && writeCharacteristic != null) {
            // 是手环
            BtLog.log("匹配到了 手环的通道，此设备是手环");

            Log.e("SearchActivity", "BleConnManagerImpl---IdentifyDevice---匹配到了 手环的通道，此设备是手环");
            deviceType = DeviceType.WRISTBAND;
            // 开启监听
            absConnManager.enableNotification(notifyCharacteristic);
            absConnManager.setNotificationListener(notifyCharacteristic);
            return;
        } else {
            Log.e("sampleuser", "无匹配结果，未知设备！！！");
        }

    }

}
