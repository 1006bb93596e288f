/*
 * Drives tag binding end to end under Robolectric. Each test installs a FakeTag, logs in, opens
 * the home page, taps "+" to open SearchActivity, taps the listed tag and hands SearchActivity's
 * result back to MainActivity by hand. The assertions then check the frames the tag received (by
 * command byte), the FakeTag's bound flag, MyApp's device list and the home list's rows. The
 * helpers share the fields main and searchIntent, so openHome must run before openSearch, and
 * tapFirstFoundAndReturn reports back with the intent of the latest openSearch.
 */
package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.LoginInfo;
import com.lq.position.utils.ByteUtils;

import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import device.FakeTag;

/**
 * Job 12: binding a tag from the home page's "+" through SearchActivity (operationType 0), against the
 * device stand-in and the backend stand-in.
 */
public class BindTagTest extends AppTestBase {
    /**
     * MAC of the installed tag; the bound device in MyApp must come back with this same MAC.
     */
    private static final String TAG_MAC = "C1:22:33:44:55:66";

    /**
     * Set by openHome and read by openSearch and tapFirstFoundAndReturn; it is null until openHome
     * runs.
     */
    private MainActivity main;
    /**
     * Intent of the latest openSearch, used as the request intent when the result reaches main;
     * each openSearch overwrites it.
     */
    private Intent searchIntent;

    /**
     * Every test here scans for tags, so Bluetooth and location are switched on before each one.
     */
    @Before
    public void bluetoothOn() {
        bluetoothAndLocationOn();
    }

    @Test
    public void bindingATagAddsItOnTheBackendAndToTheListAndBindingItAgainIsReported() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01);
        // a device without the tags' 0xFCCD service in its advert is not listed
        FakeTag.installOtherDevice("D4:00:00:00:00:01", "Speaker");
        loginAs("13800000011", "secret");
        RecyclerView devices = openHome();

        // The idle after setup lets the scan's queued main-thread work run before the list is
        // counted.
        ActivityController<SearchActivity> search = openSearch();
        ShadowLooper.idleMainLooper();
        RecyclerView found = search.get().findViewById(R.id.recyclerView);
        // Exactly one row: the tag, while the "Speaker" device stays out of the list.
        assertEquals(1, found.getAdapter().getItemCount());
        tapFirstFoundAndReturn(search);

        // The home list updates asynchronously after the result, so the test polls until the new
        // row is laid out.
        waitFor(() -> devices.getChildCount() == 1);
        assertTrue(tag.isBound());
        assertEquals("FindTag", text(devices.getChildAt(0), R.id.tv));
        // The key stored for the device is the hex form of the key the tag holds.
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), MyApp.getInstance().getDevices().get(0).getPublicKey());
        assertEquals(TAG_MAC, MyApp.getInstance().getDevices().get(0).getMac());

        // Binding the same tag a second time still closes the screen, but with "bindok" set to
        // "2".
        assertEquals("2", tapFirstFoundAndReturn(openSearch()).getStringExtra("bindok"));

        waitFor(() -> "This device is already bound".equals(ShadowToast.getTextOfLatestToast()));
        // The repeated bind adds no second entry to MyApp's list.
        assertEquals(1, MyApp.getInstance().getDevices().size());
    }

    @Test
    public void theNoConnectBindBindsFromTheAdvert() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01");
        loginAs("13800000012", "secret");
        RecyclerView devices = openHome();
        ActivityController<SearchActivity> search = openSearch();

        // "+" switches to binding without connecting (and stops the scan); refresh scans again
        tapAction(search.get().findViewById(R.id.titlebar), 0);
        // Index 1 on the title bar is refresh, which restarts the scan stopped by the tap on index
        // 0.
        tapAction(search.get().findViewById(R.id.titlebar), 1);
        tapFirstFoundAndReturn(search);

        waitFor(() -> devices.getChildCount() == 1);
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), MyApp.getInstance().getDevices().get(0).getPublicKey());
        // No frame reached the tag, so the key came from its advert alone.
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
        // get(3) is the fourth frame, the 04 command, and its byte at index 4 must be 1.
        assertEquals(1, tag.getReceivedFrames().get(3)[4]);
        assertTrue(tag.isBound());
        assertEquals(ByteUtils.bytesToHex(tag.getKey()), result.getStringExtra("publicKey"));
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals("6", MyApp.getInstance().getDevices().get(0).getDeviceModel());
        // The battery level set on the tag (64) is shown on the home row as "64%".
        assertEquals("64%", text(devices.getChildAt(0), R.id.tv_header_battery));
    }

    @Test
    public void aTagWithoutAKeyGetsOneFromTheBackendWrittenToItAndIsBoundWithIt() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01).withoutKeys();
        loginAs("13800000014", "secret");
        RecyclerView devices = openHome();

        tapFirstFoundAndReturn(openSearch());

        // login, keys (none), write the backend's key, keys again, bind
        assertEquals("01 03 08 03 04", commands(tag));
        // The first key written to the tag is the one the backend handed out; it must end up as
        // the stored public key.
        String written = ByteUtils.bytesToHex(tag.getPublicKeys().get(0));
        waitFor(() -> devices.getChildCount() == 1);
        assertEquals(written, MyApp.getInstance().getDevices().get(0).getPublicKey());
    }

    @Test
    public void aTagBoundToAnotherAccountIsRefusedWithOrWithoutConnecting() {
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01").setLoginStatus(0x01);
        LoginInfo other = loginAs("13800000015", "secret");
        // The tag is bound to the first account straight through the backend, before the second
        // account logs in.
        bind(other.getAccessToken(), ByteUtils.bytesToHex(tag.getKey()), TAG_MAC, "", "0", 1);
        loginAs("13800000016", "secret");
        RecyclerView devices = openHome();
        ActivityController<SearchActivity> search = openSearch();
        RecyclerView found = search.get().findViewById(R.id.recyclerView);

        // A plain click instead of tapFirstFoundAndReturn, because here the screen must not
        // finish.
        found.getChildAt(0).performClick();

        // Up to 15000 ms, since the refusal needs both the tag exchange and a backend reply.
        runUntil(() -> "This device is already bound".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(search.get().isFinishing());
        assertFalse(tag.isBound());
        // a packet that is no frame makes the screen do nothing: the keys it read last are not bound again
        int toasts = ShadowToast.shownToastCount();
        tag.send(new byte[]{1, 2, 3, 4, 5});
        ShadowLooper.idleMainLooper();
        // Waiting until OkHttp has no running calls ensures any request the packet set off has
        // ended before the toasts are counted.
        waitFor(() -> XHttpSDK.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertEquals(toasts, ShadowToast.shownToastCount());

        tapAction(search.get().findViewById(R.id.titlebar), 0);
        assertEquals("2", tapFirstFoundAndReturn(search).getStringExtra("bindok"));
        // The "2" result leaves the home list with no items: the other account's tag is not added.
        waitFor(() -> devices.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aBoundWristbandFoundAgainGetsItsTimeSetAndItsHistoryRead() {
        FakeTag band = FakeTag.install(TAG_MAC, "Band-01");
        LoginInfo login = loginAs("13800000017", "secret");
        // Bound beforehand through the backend with device type "2", so the search finds a tag the
        // account already owns.
        bind(login.getAccessToken(), ByteUtils.bytesToHex(band.getKey()), TAG_MAC, "", "2", 1);
        RecyclerView devices = openHome();
        // The row must exist first, so the search treats the band as already bound.
        waitFor(() -> devices.getChildCount() == 1);

        assertEquals("2", tapFirstFoundAndReturn(openSearch()).getStringExtra("bindok"));

        // login, keys, time, battery, totals, six days of steps, six nights of sleep
        assertEquals("01 03 0b 0c 0d 0e 0e 0e 0e 0e 0e 0f 0f 0f 0f 0f 0f", commands(band));
        // The 0b frame set the band's clock.
        assertNotNull(band.getClock());
        // The band's own bound flag stays false: binding went only through the backend, and no 04
        // frame is in the list.
        assertFalse(band.isBound());
    }

    /** The home page after login, as the app opens it; its device list. */
    private RecyclerView openHome() {
        main = openMain().get();
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        // Runs pending main-thread work so the list has been populated as far as it can be before
        // it is returned.
        ShadowLooper.idleMainLooper();
        return devices;
    }

    /** Taps "+" on the home page: the bind screen opens and scans until it lists a tag. */
    private ActivityController<SearchActivity> openSearch() {
        tapAction(main.findViewById(R.id.titlebar), 0);
        // opened returns the intent main just started; operationType must be 0, and -1 would mean
        // the extra is absent.
        searchIntent = opened(SearchActivity.class);
        assertEquals(0, searchIntent.getIntExtra("operationType", -1));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup();
        RecyclerView found = controller.get().findViewById(R.id.recyclerView);
        // The scan may take several looper turns, so it polls for up to 5000 ms until one row
        // shows.
        runUntil(() -> found.getChildCount() == 1, 5000);
        return controller;
    }

    /** Taps the first tag found, waits until the screen closes and hands its result to the home page. */
    private Intent tapFirstFoundAndReturn(ActivityController<SearchActivity> controller) {
        SearchActivity search = controller.get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // a row laid out since the list last changed
        runUntil(() -> !found.hasPendingAdapterUpdates() && !found.isLayoutRequested() && found.getChildCount() == 1, 5000);
        found.getChildAt(0).performClick();
        // Finishing can follow several device frames and backend calls, so the wait allows up to
        // 20000 ms.
        runUntil(search::isFinishing, 20000);
        Intent result = shadowOf(search).getResultIntent();
        // The result reaches main's result handling only through this call, with the request
        // intent from openSearch.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), result);
        // Driving the screen to destroyed lets a later openSearch start with a fresh
        // SearchActivity.
        controller.pause().stop().destroy();
        return result;
    }

    /** The commands of the frames the app wrote to the device, in order. */
    private static String commands(FakeTag tag) {
        StringBuilder commands = new StringBuilder();
        for (byte[] frame : tag.getReceivedFrames()) {
            // Byte 1 of each frame is its command; frames with 0x01, 0x03 and 0x04 there give "01
            // 03 04", and no frames give "".
            commands.append(commands.length() == 0 ? "" : " ").append(String.format("%02x", frame[1]));
        }
        return commands.toString();
    }
}
