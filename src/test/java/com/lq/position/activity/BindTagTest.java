package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.LoginInfo;
import com.lq.position.utils.ByteUtils;
import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import device.FakeTag;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Job 12: binding a tag from the home page's "+" through SearchActivity (operationType 0), against the
 * device stand-in and the backend stand-in.
 */
public class BindTagTest extends AppTestBase {
    private static final String TAG_MAC = "C1:22:33:44:55:66";

    private MainActivity main;
    private Intent searchIntent;

    @Before
    public void bluetoothAndLocationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Points the app at this sandbox's backend: a test class run in another Robolectric sandbox
     * (another configuration) starts its own backend and points the settings at that one.
     */
    @BeforeClass
    public static void pointTheAppAtThisBackend() {
        System.setProperty(BackendServer.BACKEND_URL_PROPERTY, backend.url());
        System.setProperty(BackendServer.TIANDITU_URL_PROPERTY, backend.url());
    }

    /** Lets the requests still running finish in this test rather than in the next one. */
    @After
    public void letRequestsFinish() {
        for (int i = 0; i < 5; i++) {
            waitFor(() -> XHttpSDK.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @After
    public void disconnect() {
        BleScanner.getInstance().stopScan();
        BtManager.getInstance().manualDisconnect();
        assertTrue(FakeTag.waitFor(() -> BtManager.getInstance().getConnState() != BleConnState.CONNECTED, 5000));
    }

    @Test
    public void bindingATagAddsItOnTheBackendAndToTheListAndBindingItAgainIsReported() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01);
        loginAs("13800000011", "secret");
        RecyclerView devices = openHome();

        tapFirstFoundAndReturn(openSearch());

        waitFor(() -> devices.getChildCount() == 1);
        assertTrue(tag.isBound());
        assertEquals("FindTag", ((TextView) devices.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), MyApp.getInstance().getDevices().get(0).getPublicKey());
        assertEquals(TAG_MAC, MyApp.getInstance().getDevices().get(0).getMac());

        assertEquals("2", tapFirstFoundAndReturn(openSearch()).getStringExtra("bindok"));

        waitFor(() -> "This device is already bound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MyApp.getInstance().getDevices().size());
    }

    @Test
    public void theNoConnectBindBindsFromTheAdvert() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01");
        loginAs("13800000012", "secret");
        RecyclerView devices = openHome();
        ActivityController<SearchActivity> search = openSearch();

        // "+" switches to binding without connecting (and stops the scan); refresh scans again
        titleAction(search.get().findViewById(R.id.titlebar), 0).performClick();
        titleAction(search.get().findViewById(R.id.titlebar), 1).performClick();
        tapFirstFoundAndReturn(search);

        waitFor(() -> devices.getChildCount() == 1);
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), MyApp.getInstance().getDevices().get(0).getPublicKey());
        assertTrue(tag.getReceivedFrames().isEmpty());
    }

    @Test
    public void aV2TagIsAskedItsBindStateAndToldTheServersAnswer() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x06).setBattery(64);
        loginAs("13800000013", "secret");
        RecyclerView devices = openHome();

        Intent result = tapFirstFoundAndReturn(openSearch());

        // login, bind state, keys, bind confirmed (1), battery
        assertEquals("01 05 03 04 0c", commands(tag));
        assertEquals(1, tag.getReceivedFrames().get(3)[4]);
        assertTrue(tag.isBound());
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), result.getStringExtra("publicKey"));
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals("6", MyApp.getInstance().getDevices().get(0).getDeviceModel());
        assertEquals("64%", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_header_battery)).getText().toString());
    }

    @Test
    public void aTagWithoutAKeyGetsOneFromTheBackendWrittenToItAndIsBoundWithIt() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01).withoutKeys();
        loginAs("13800000014", "secret");
        RecyclerView devices = openHome();

        tapFirstFoundAndReturn(openSearch());

        // login, keys (none), write the backend's key, keys again, bind
        assertEquals("01 03 08 03 04", commands(tag));
        String written = ByteUtils.bytesToHex(tag.getPublicKeys().get(0));
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals(written, MyApp.getInstance().getDevices().get(0).getPublicKey());
    }

    @Test
    public void aTagBoundToAnotherAccountIsRefusedWithOrWithoutConnecting() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01);
        LoginInfo other = loginAs("13800000015", "secret");
        post("/fit/device/bindDevice", "{\"publicKey\":\"" + ByteUtils.bytesToHex(tag.getKey()) + "\",\"mac\":\""
                + TAG_MAC + "\"}", other.getAccessToken());
        loginAs("13800000016", "secret");
        RecyclerView devices = openHome();
        ActivityController<SearchActivity> search = openSearch();
        RecyclerView found = search.get().findViewById(R.id.recyclerView);

        found.getChildAt(0).performClick();

        run(() -> "This device is already bound".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(search.get().isFinishing());
        assertFalse(tag.isBound());

        titleAction(search.get().findViewById(R.id.titlebar), 0).performClick();
        assertEquals("2", tapFirstFoundAndReturn(search).getStringExtra("bindok"));
        waitFor(() -> devices.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aBoundWristbandFoundAgainGetsItsTimeSetAndItsHistoryRead() {
        FakeTag band = FakeTag.install(TAG_MAC, "Band-01");
        LoginInfo login = loginAs("13800000017", "secret");
        post("/fit/device/bindDevice", "{\"publicKey\":\"" + ByteUtils.bytesToHex(band.getKey()) + "\",\"mac\":\""
                + TAG_MAC + "\",\"deviceModel\":\"2\"}", login.getAccessToken());
        RecyclerView devices = openHome();
        waitFor(() -> devices.getChildCount() == 1);

        assertEquals("2", tapFirstFoundAndReturn(openSearch()).getStringExtra("bindok"));

        // login, keys, time, battery, totals, six days of steps, six nights of sleep
        assertEquals("01 03 0b 0c 0d 0e 0e 0e 0e 0e 0e 0f 0f 0f 0f 0f 0f", commands(band));
        assertNotNull(band.getClock());
        assertFalse(band.isBound());
    }

    /** The home page after login, as the app opens it; its device list. */
    private RecyclerView openHome() {
        start(SplashActivity.class);
        main = follow(MainActivity.class);
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        return devices;
    }

    /** Taps "+" on the home page: the bind screen opens and scans until it lists a tag. */
    private ActivityController<SearchActivity> openSearch() {
        titleAction(main.findViewById(R.id.titlebar), 0).performClick();
        searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals(0, searchIntent.getIntExtra("operationType", -1));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup();
        RecyclerView found = controller.get().findViewById(R.id.recyclerView);
        run(() -> found.getChildCount() == 1, 5000);
        return controller;
    }

    /** Taps the first tag found, waits until the screen closes and hands its result to the home page. */
    private Intent tapFirstFoundAndReturn(ActivityController<SearchActivity> controller) {
        SearchActivity search = controller.get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // a row laid out since the list last changed
        run(() -> !found.hasPendingAdapterUpdates() && !found.isLayoutRequested() && found.getChildCount() == 1, 5000);
        found.getChildAt(0).performClick();
        run(search::isFinishing, 20000);
        Intent result = shadowOf(search).getResultIntent();
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), result);
        controller.pause().stop().destroy();
        return result;
    }

    /** The commands of the frames the app wrote to the device, in order. */
    private static String commands(FakeTag tag) {
        StringBuilder commands = new StringBuilder();
        for (byte[] frame : tag.getReceivedFrames()) {
            commands.append(commands.length() == 0 ? "" : " ").append(String.format("%02x", frame[1]));
        }
        return commands.toString();
    }

    private static View titleAction(View titleBar, int index) {
        return ((ViewGroup) ((ViewGroup) titleBar).getChildAt(2)).getChildAt(index);
    }

    /** Runs the main looper, its clock going with real time, until the condition holds. */
    private static void run(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
