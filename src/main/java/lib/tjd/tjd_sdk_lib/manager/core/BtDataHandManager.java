/*
 * Passes incoming characteristic values to registered WristbandDataCallback listeners. handleData
 * reads the service UUID, characteristic UUID and value; only WRISTBAND data is passed on, and
 * other types are dropped. When a handService is set and claims the packet, parseData runs first;
 * in both branches every callback receives the same raw bytes.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.enums.DeviceType;

class BtDataHandManager {

    // Copied on each change, so a callback added or removed while data is handed out (from another
    // thread, or inside onData) does not break the loop
    public CopyOnWriteArraySet<WristbandDataCallback> wristbandCallbacks;

    public List<String> keys;

    // 数据解析服务
    public BaseDataHandService handService;

    {
        keys = new ArrayList<>();

        wristbandCallbacks = new CopyOnWriteArraySet<>();
    }

    public BtDataHandManager() {
    }

    // 数据接收处理分流：手环数据若 handService 可处理则先解析，再分发给回调
    public void handleData(DeviceType deviceType, BluetoothGattCharacteristic characteristic) {
        UUID serviceUUID = characteristic.getService().getUuid();
        UUID charaUUID = characteristic.getUuid();
        byte[] data = characteristic.getValue();

        // 目前只处理手环
        if (deviceType == DeviceType.WRISTBAND) {
            if (null != handService && handService.shouldHandle(deviceType, serviceUUID, charaUUID, data)) {
                handService.parseData(serviceUUID, charaUUID, data);
                notifyCallbacks(data);
            } else {
                sendToCallbacks(data);
            }
        }

    }

    public void onDataReceived(DeviceType deviceType, byte[] data) {
    }

    public void clearCallbacks() {
        wristbandCallbacks.clear();
    }

    public final void sendToCallbacks(byte[] bytes) {
        notifyCallbacks(bytes);
    }

    public void notifyCallbacks(byte[] data) {
        if (null != wristbandCallbacks) {
            for (WristbandDataCallback wristbandCallback : wristbandCallbacks) {
                // Every callback gets the same array instance, so a callback that changes it
                // changes what later callbacks see.
                wristbandCallback.onData(data);
            }
        }

    }

    // 注册手环数据回调
    public void registerCallback(WristbandDataCallback wristbandDataCallback) {
        Log.e("devuser", "registerWristbandCallback" + wristbandDataCallback);
        // Null is ignored, and an object already in the set by equals is not added again.
        if (null != wristbandDataCallback && !wristbandCallbacks.contains(wristbandDataCallback)) {
            wristbandCallbacks.add(wristbandDataCallback);
        }
    }

    // 取消注册 Wristband回调
    public void unregisterCallback(WristbandDataCallback registerWristbandCallback) {
        Log.e("devuser", "unRegisterWristbandCallback" + registerWristbandCallback);
        // Matches by getKey and removes only the first hit.
        for (WristbandDataCallback wristbandCallback : wristbandCallbacks) {
            if (registerWristbandCallback.getKey().equals(wristbandCallback.getKey())) {
                wristbandCallbacks.remove(wristbandCallback);
                break;
            }
        }
    }

}
