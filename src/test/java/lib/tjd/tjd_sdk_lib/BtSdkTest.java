package lib.tjd.tjd_sdk_lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.lq.position.core.Constant;
import com.lq.position.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import device.FakeTag;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_sdk_lib.manager.command.CommandSendResult;
import lib.tjd.tjd_sdk_lib.manager.command.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Scanning, connecting and one command/reply through lib.tjd as SearchActivity and SportFragment use it, against
 * the device stand-in. BtManager and the timeout helper are process singletons: every test ends disconnected.
 * MyApp does not compile yet, so the SDK context is set here as MyApp.onCreate does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtSdkTest {
    private static final String TAG_MAC = "C1:22:33:44:55:66";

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
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BtSDK.setAppContext(app);
        BtManager.getInstance().clearConnCallbacks();
        BtManager.getInstance().registerConnCallback(connCallback);
        BtManager.getInstance().clearDataCallbacks();
        BtManager.getInstance().addDataCallback(dataCallback);
    }

    @After
    public void tearDown() {
        BleScanner.getInstance().stopScan();
        BtManager.getInstance().manualDisconnect();
        assertTrue(FakeTag.waitFor(() -> BtManager.getInstance().getConnState() != BleConnState.CONNECTED, 5000));
    }

    @Test
    public void scanReportsEachDeviceOnceAndOnlyTagsCarryTheServiceUuid() {
        FakeTag.install(TAG_MAC, "Tag-01");
        FakeTag.installOtherDevice("D4:00:00:00:00:01", "Speaker");
        List<BleDevice> found = new ArrayList<>();
        List<BleDevice> tags = new ArrayList<>();
        ScanListener listener = new ScanListener() {
            @Override
            public void onDeviceFound(BleDevice device) {
                found.add(device);
                // SearchActivity's filter
                if (ByteUtils.bytesToHex(device.getScanBytes()).contains("cdfc")) {
                    tags.add(device);
                }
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
        scanner.addScanListener(listener);
        scanner.addScanListener(oneShot);

        scanner.startScan();

        assertTrue(scanner.isScanning());
        assertTrue(FakeTag.waitFor(() -> found.size() == 2, 3000));
        assertEquals(1, firstOnly.size());
        assertEquals(1, tags.size());
        assertEquals(TAG_MAC, tags.get(0).getMac());
        assertEquals("Tag-01", tags.get(0).getName());
        scanner.stopScan();
        scanner.removeScanListener(listener);
    }

    @Test
    public void connectReachesConnectedAndACommandGetsItsReply() {
        FakeTag band = FakeTag.install(TAG_MAC, "Band-01").setBattery(57);

        BtManager.getInstance().connect(TAG_MAC);

        assertTrue(FakeTag.waitFor(() -> states.contains(BleConnState.CONNECTED), 10000));
        assertEquals(BleConnState.CONNECTING, states.get(0));
        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.sendCommand(ByteUtils.buildBatteryCommand()));
        assertTrue(FakeTag.waitFor(() -> !replies.isEmpty(), 5000));
        assertArrayEquals(new byte[]{0x55, (byte) 0x8C, 0, 1, 57, 0}, replies.get(0));
        assertArrayEquals(ByteUtils.buildBatteryCommand(), band.getReceivedFrames().get(0));
    }

    @Test
    public void aSecondCommandWaitsForTheReplyAndALostReplyTimesOut() {
        FakeTag band = FakeTag.install(TAG_MAC, "Band-01").setAnswering(false);
        BtManager.getInstance().connect(TAG_MAC);
        assertTrue(FakeTag.waitFor(() -> states.contains(BleConnState.CONNECTED), 10000));

        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.sendCommand(Constant.CMD_LOGIN));
        assertEquals(CommandSendResult.PLS_WAIT, WristbandCommandManager.sendCommand(ByteUtils.buildBatteryCommand()));
        assertTrue(FakeTag.waitFor(() -> band.getReceivedFrames().size() == 1, 5000));

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        assertTrue(replies.isEmpty());
        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.sendCommand(ByteUtils.buildBatteryCommand()));
    }
}
