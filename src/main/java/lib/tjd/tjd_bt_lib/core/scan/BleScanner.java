/*
 * Runs one shared, unfiltered BLE scan through the Nordic compat scanner and passes every result
 * to the registered listeners. Listeners are kept by key and are added and removed under the
 * instance lock, and each dispatch walks a copy, so a listener may unregister from inside its
 * callback. The scanning flag makes startScan and stopScan do nothing when already in that state.
 * It is set only once the scanner accepts the start, and cleared by stopScan or by a scan failure,
 * so a later startScan can try again. A start that throws reaches listeners as an internal-error
 * failure.
 */
package lib.tjd.tjd_bt_lib.core.scan;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_bt_lib.utils.BtLibUtil;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Ble扫描（单例）：扫描所有设备，把每个结果交给注册的监听者，不做过滤
 */
public class BleScanner {

    /**
     * Created with the class, so getInstance needs no locking.
     */
    private static final BleScanner instance = new BleScanner();

    // 监听者按 getKey 保存：同一个 key 再次注册时替换旧的，不会重复回调
    private final Map<String, ScanListener> listeners = new LinkedHashMap<>();

    private boolean scanning = false;

    /**
     * A single callback object serves the scanner's whole life; stopScan passes this same instance
     * so that the scanner can find the scan to stop.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            dispatchDevice(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            BtLog.log("onScanFailed : " + errorCode);
            // Cleared so that a scan the system has already ended does not block the next
            // startScan.
            scanning = false;
            dispatchFailure(errorCode);
        }
    };

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    /**
     * 打开或关闭蓝牙库的日志
     */
    public static void setDebug(boolean debug) {
        BtLog.enabled = debug;
    }

    public synchronized void addScanListener(ScanListener listener) {
        // Adding a key again replaces the listener but keeps its first position, because
        // LinkedHashMap keeps insertion order; dispatch runs in that order.
        listeners.put(listener.getKey(), listener);
    }

    public synchronized void removeScanListener(ScanListener listener) {
        listeners.remove(listener.getKey());
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        if (scanning) {
            return;
        }
        // Low-latency mode with a report delay of 0 delivers each advertisement as soon as it is
        // seen rather than in batches, and null filters report every device.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .build();
        try {
            BluetoothLeScannerCompat.getScanner().startScan(null, settings, scanCallback);
            // Set only after startScan returns, so a start that throws leaves the scanner marked
            // idle and can be tried again.
            scanning = true;
            BtLog.log("startScan");
        } catch (RuntimeException e) {
            // 蓝牙关闭或没有扫描权限
            BtLog.log("startScan failed : " + e);
            dispatchFailure(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        // Cleared before the stop call, so the scanner counts as stopped even if that call throws.
        scanning = false;
        try {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        } catch (RuntimeException e) {
            BtLog.log("stopScan failed : " + e);
        }
        BtLog.log("stopScan");
    }

    private void dispatchDevice(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        ScanRecord record = result.getScanRecord();
        // The name advertised in the scan record comes first; the system's cached device name is
        // used when the record has no name or there is no record.
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
        // The raw advertisement bytes are passed on, or null when the result came without a
        // record.
        byte[] scanBytes = record != null ? record.getBytes() : null;
        BleDevice bleDevice = new BleDevice(name, device.getAddress(), result.getRssi(), scanBytes);
        BtLog.log("onDeviceFound : " + device.getAddress() + " " + name + " { " + BtLibUtil.toHexString(scanBytes) + " }");
        // 复制一份再回调：监听者可以在回调里注销自己
        for (ScanListener listener : copyListeners()) {
            listener.onDeviceFound(bleDevice);
        }
    }

    private void dispatchFailure(int errorCode) {
        for (ScanListener listener : copyListeners()) {
            listener.onFailure(errorCode);
        }
    }

    /**
     * Synchronized with add and remove so the copy never sees the map halfway through a change;
     * the callbacks then run outside the lock.
     */
    private synchronized List<ScanListener> copyListeners() {
        return new ArrayList<>(listeners.values());
    }
}
