/*
 * Checks lib.tjd's scanning and command sending against FakeTag devices. setUp replaces every
 * connection and data callback on the BtManager singleton with this instance's two callbacks.
 * Those callbacks record connection states and reply frames into lists, which the tests poll with
 * waitFor.
 */
package lib.tjd.tjd_sdk_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.lq.position.AppTestBase;
import com.lq.position.core.Constant;
import com.lq.position.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import device.FakeTag;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.manager.command.CommandSendResult;
import lib.tjd.tjd_sdk_lib.manager.command.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * The rules of lib.tjd that the bind and sync jobs rest on, as SearchActivity and SportFragment use it, against the
 * device stand-in: a scan reports each device once, and a command waits for the reply to the one before, which
 * times out when lost. BtManager and the timeout helper are process singletons: every test ends disconnected.
 */
public class BtSdkTest extends AppTestBase {
    private static final String TAG_MAC = "C1:22:33:44:55:66";

    /**
     * Filled by the callbacks below. JUnit builds a new instance for each test, so each test
     * starts with empty lists.
     */
    private final List<BleConnState> states = new ArrayList<>();
    private final List<byte[]> replies = new ArrayList<>();

    private final BtConnCallback connCallback = new BtConnCallback() {
        @Override
        public void onConnStateChanged(BleConnState state, BluetoothDevice device) {
            states.add(state);
        }

        @Override
        public String getKey() {
            return "BtSdkTest";
        }
    };

    private final WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onData(byte[] data) {
            replies.add(data);
        }

        @Override
        public String getKey() {
            return "BtSdkTest";
        }
    };

    @Before
    public void setUp() {
        bluetoothAndLocationOn();
        // BtManager outlives each test, so the callbacks of earlier instances are cleared first;
        // otherwise they would keep receiving events into lists that no test reads.
        BtManager.getInstance().clearConnCallbacks();
        BtManager.getInstance().registerConnCallback(connCallback);
        BtManager.getInstance().clearDataCallbacks();
        BtManager.getInstance().addDataCallback(dataCallback);
    }

    @Test
    public void scanReportsEachDeviceOnce() {
        FakeTag.install(TAG_MAC, "Tag-01");
        FakeTag.installOtherDevice("D4:00:00:00:00:01", "Speaker");
        List<BleDevice> found = new ArrayList<>();
        ScanListener listener = new ScanListener() {
            @Override
            public void onDeviceFound(BleDevice device) {
                found.add(device);
            }

            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public String getKey() {
                return "list";
            }
        };
        List<BleDevice> firstOnly = new ArrayList<>();
        ScanListener oneShot = new ScanListener() {
            @Override
            public void onDeviceFound(BleDevice device) {
                firstOnly.add(device);
                // Removes itself during its first report, so it must see exactly one device even
                // though two are found.
                BleScanner.getInstance().removeScanListener(this);
            }

            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public String getKey() {
                return "oneShot";
            }
        };
        BleScanner scanner = BleScanner.getInstance();
        // SearchActivity adds its listener twice
        scanner.addScanListener(listener);
        // The same listener is added twice, yet the wait expects exactly two reports for the two
        // installed devices.
        scanner.addScanListener(listener);
        scanner.addScanListener(oneShot);

        scanner.startScan();

        assertTrue(scanner.isScanning());
        waitFor(() -> found.size() == 2, 3000);
        assertEquals(1, firstOnly.size());
        // The scanner is a singleton too, so the scan is stopped and the remaining listener
        // removed; oneShot has already removed itself.
        scanner.stopScan();
        scanner.removeScanListener(listener);
    }

    @Test
    public void aSecondCommandWaitsForTheReplyAndALostReplyTimesOut() {
        // The tag takes frames but never replies, so the first command stays pending.
        FakeTag band = FakeTag.install(TAG_MAC, "Band-01").setAnswering(false);
        BtManager.getInstance().connect(TAG_MAC);
        waitFor(() -> states.contains(BleConnState.CONNECTED), 10000);

        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.sendCommand(Constant.CMD_LOGIN));
        // While the login command awaits its reply, a second command is refused with PLS_WAIT
        // rather than queued.
        assertEquals(CommandSendResult.PLS_WAIT, WristbandCommandManager.sendCommand(ByteUtils.buildBatteryCommand()));
        // Only one frame reaches the tag, which shows the refused command was never sent.
        waitFor(() -> band.getReceivedFrames().size() == 1, 5000);

        // Advances the main looper's clock by 2100 ms so the pending command's timeout runs. No
        // reply arrives, because the tag does not answer.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        assertTrue(replies.isEmpty());
        // Once the timeout has cleared the pending command, the same battery command is accepted.
        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.sendCommand(ByteUtils.buildBatteryCommand()));
    }
}
