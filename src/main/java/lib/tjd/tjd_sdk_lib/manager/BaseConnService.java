/*
 * Abstract base for a Bluetooth LE connection. It holds the device type, the service and
 * characteristic UUIDs, and the IntelMutualCallback given at construction. connect resolves an
 * address through the default adapter and hands the device to the subclass's connectDevice.
 * Connection checks, disconnect and writes are left to subclasses. Every field is public and
 * mutable, so the UUIDs can be replaced after construction.
 */
package lib.tjd.tjd_sdk_lib.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lib.tjd.tjd_sdk_lib.enums.DeviceType;
import lib.tjd.tjd_sdk_lib.manager.core.IntelMutualCallback;
import lib.tjd.tjd_sdk_lib.manager.extend.serviceChara.Service_Chara;

public abstract class BaseConnService {
    /**
     * Stays UNKNOWN unless a subclass or caller assigns it.
     */
    public DeviceType deviceType = DeviceType.UNKNOWN;
    /**
     * 0xFCCD
     */
    public UUID serviceUuid = UUID.fromString("1236fccd-d966-1222-8333-bef9c223df6a");
    /**
     * 0xFCCF
     */
    public UUID notifyCharUuid = UUID.fromString("1236fccf-d966-1222-8333-bef9c223df6a");
    /**
     * 0xFCCE
     */
    public UUID writeCharUuid = UUID.fromString("1236fcce-d966-1222-8333-bef9c223df6a");
    public List<Service_Chara> charList = new ArrayList<>();

    /**
     * Uses the standard Bluetooth base UUID, so 0x30A0 is its 16-bit short form.
     */
    public UUID legacyServiceUuid = UUID.fromString("000030A0-0000-1000-8000-00805f9b34fb");

    public UUID mutualServiceUuid = UUID.fromString("00003A00-0000-1000-8000-00805f9b34fb");

    public UUID mutualCharUuid = UUID.fromString("00003A01-0000-1000-8000-00805f9b34fb");
    public List<Service_Chara> mutualCharList = new ArrayList<>();
    public IntelMutualCallback callback;

    public BaseConnService(final IntelMutualCallback callback) {
        this.callback = callback;
    }

    public void connect(String bleAddress) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, before
        // connectDevice is reached.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleAddress);
        connectDevice(device);
    }

    /**
     * 开始连接
     */
    public abstract void connectDevice(BluetoothDevice device);

    public abstract boolean isConnected();

    public abstract void disconnect();

    public abstract void write(final byte[] command);

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public IntelMutualCallback getCallback() {
        return callback;
    }
}
