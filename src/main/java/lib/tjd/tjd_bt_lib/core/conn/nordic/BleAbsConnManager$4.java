package lib.tjd.tjd_bt_lib.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Both fields must be assigned before onDataReceived() runs, otherwise it throws NullPointerException. Each
 * payload goes to manager.onDataSent.
 */
class BleAbsConnManager$4 implements DataReceivedCallback {
	public BluetoothGattCharacteristic characteristic;
	public BleAbsConnManager manager;

	@Override
	public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
		this.manager.onDataSent(this.characteristic, data.getValue());
	}
}
