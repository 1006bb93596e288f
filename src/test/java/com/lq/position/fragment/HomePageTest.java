/*
 * Tests the home map page by logging an account in, binding tags through the test backend,
 * reporting their positions and then opening MainActivity. After the device list has loaded, each
 * test checks the rows, the saved preferences and the device list held by MyApp. The list loads
 * asynchronously, so every check first polls with waitFor until the rows, and where needed their
 * address text, are present. The first test covers the address lines and the position passed on to
 * the fence editor. The second covers map switching, and the third covers which device is current.
 */
package com.lq.position.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.MainActivity;
import com.lq.position.activity.MoreActivity;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/**
 * Job 11: the home map page.
 */
public class HomePageTest extends AppTestBase {

    /**
     * Builds a 56-character hex public key by repeating n's two-digit hex form 28 times, so each
     * test tag gets its own key; key(1) is "01" written 28 times.
     */
    private static String key(int n) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            key.append(String.format("%02x", n));
        }
        return key.toString();
    }

    @Test
    public void afterLoginTheHomePageShowsTheAccountsDevicesWithTheirAddresses() {
        LoginInfo login = loginAs("13800000001", "secret1");
        bind(login.getAccessToken(), key(1), "C1:01:01:01:01:01", "Keys", "3", 1);
        bind(login.getAccessToken(), key(2), "C2:02:02:02:02:02", "Bag", "3", 1);
        // reportPosition takes longitude before latitude, so the first tag is placed at
        // 39.90700°N, 116.39124°E and the second at 52.52001°N, 13.40495°E.
        backend.reportPosition(key(1), 116.39124, 39.90700, System.currentTimeMillis());
        backend.reportPosition(key(2), 13.40495, 52.52001, System.currentTimeMillis());

        MainActivity main = openMain().get();

        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Rows can appear before their address text is filled in, so the wait also requires both
        // address lines to be non-empty.
        waitFor(() -> list.getChildCount() == 2 && address(list, 0).length() > 0 && address(list, 1).length() > 0);
        assertEquals("Keys", text(list.getChildAt(0), R.id.tv));
        // a tag in China gets AMap's address, in AMap's frame; one elsewhere gets none there, so Tianditu's
        double[] amapPoint = CoordinateTransformUtil.toMapCoordinate(116.39124, 39.90700);
        // toMapCoordinate returns longitude at index 0 and latitude at index 1, so the expected
        // text puts index 1 first as °N. Locale.ROOT keeps '.' as the decimal separator whatever
        // the machine's locale is.
        assertEquals(String.format(Locale.ROOT, "%.5f°N, %.5f°E (GCJ-02)", amapPoint[1], amapPoint[0]), address(list, 0));
        assertEquals("52.52001°N, 13.40495°E", address(list, 1));
        assertEquals(2, MyApp.getInstance().getDevices().size());
        // The id saved as the account's current device must be the first listed device's id.
        assertEquals(MyApp.getInstance().getDevices().get(0).getId(), SPStaticUtils.getString("deviceInfo" + login.getAccountId()));

        // a device's menu hands its last position on to the fence editor, which centres a new fence there
        list.getChildAt(0).findViewById(R.id.iv_4).performClick();
        follow(MoreActivity.class);
        // The fence editor receives the reported coordinates unchanged, not the GCJ-02 ones shown
        // in the row.
        assertEquals(39.90700, TokenManager.getInstance().latitude, 1e-9);
        assertEquals(116.39124, TokenManager.getInstance().longitude, 1e-9);
    }

    @Test
    public void switchingTheMapSavesMapTypeAndShowsTheDevicesOnTheChosenMap() {
        LoginInfo login = loginAs("13800000002", "secret2");
        bind(login.getAccessToken(), key(3), "C3:03:03:03:03:03", "Keys", "3", 1);
        backend.reportPosition(key(3), 116.39124, 39.90700, System.currentTimeMillis());
        MainActivity main = openMain().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits for the first load to finish before switching, so a late reload cannot be mistaken
        // for the one the switch causes.
        waitFor(() -> address(list, 0).length() > 0);

        // Holds this instance so the identity check below can prove the list was fetched again
        // after the switch.
        DeviceInfo shown = MyApp.getInstance().getDevices().get(0);
        main.findViewById(R.id.iv_switchMap).performClick();
        waitFor(() -> MyApp.getInstance().getDevices().get(0) != shown && address(list, 0).length() > 0);
        // Each click moves mapType one step along 0, 1, 2 and back to 0; value 1 shows the
        // fl_gooleMap frame.
        assertEquals(1, SPStaticUtils.getInt("mapType"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_gooleMap).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_aMap).getVisibility());

        main.findViewById(R.id.iv_switchMap).performClick();
        org.osmdroid.views.MapView osm = main.findViewById(R.id.osmmap);
        // The marker is added asynchronously, so the wait is for exactly one overlay, the marker
        // of the single bound tag.
        waitFor(() -> osm.getOverlays().size() == 1);
        assertEquals(2, SPStaticUtils.getInt("mapType"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_osmMap).getVisibility());
        org.osmdroid.views.overlay.Marker marker = (org.osmdroid.views.overlay.Marker) osm.getOverlays().get(0);
        // The osmdroid marker sits at the reported coordinates with no transform applied.
        assertEquals(39.90700, marker.getPosition().getLatitude(), 1e-9);
        assertEquals(116.39124, marker.getPosition().getLongitude(), 1e-9);

        main.findViewById(R.id.iv_switchMap).performClick();
        assertEquals(0, SPStaticUtils.getInt("mapType"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_aMap).getVisibility());
    }

    @Test
    public void theCurrentDeviceIsTheOnePickedElseTheFirstWristbandAndItSetsTheTabs() {
        LoginInfo login = loginAs("13800000003", "secret3");
        bind(login.getAccessToken(), key(4), "C4:04:04:04:04:04", "Keys", "3", 1);
        // This device carries two MACs joined by a comma, and its type "2" differs from the first
        // device's "3".
        bind(login.getAccessToken(), key(5), "C5:05:05:05:05:05,C6:06:06:06:06:06", "Band", "2", 1);
        MainActivity main = openMain().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);

        // Nothing has been picked yet, so the band in row 1 becomes current even though it is
        // listed second. The MAC saved for it is the first of its two.
        assertCurrent(login, list, 1, "C5:05:05:05:05:05");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab_steplocation).getVisibility());

        // Tapping iv_3 picks row 0, which moves the saved id, the saved MAC, the row marker and
        // the tab bar over to that device.
        list.getChildAt(0).findViewById(R.id.iv_3).performClick();
        assertCurrent(login, list, 0, "C4:04:04:04:04:04");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab_location).getVisibility());

        DeviceInfo shown = MyApp.getInstance().getDevices().get(0);
        main.findViewById(R.id.iv_refresh).performClick();
        // A refresh replaces the DeviceInfo instances, and the pick made above must survive the
        // reload.
        waitFor(() -> MyApp.getInstance().getDevices().get(0) != shown && list.getChildCount() == 2);
        assertCurrent(login, list, 0, "C4:04:04:04:04:04");

        // the next start opens with the tabs of the current device
        assertEquals(View.VISIBLE, openMain().get().findViewById(R.id.ll_tab_location).getVisibility());

        // an account without devices gets the default tabs back once its empty list loads
        loginAs("13800000004", "secret4");
        // This account has no devices, so the steplocation tabs come back only once its empty list
        // has loaded, hence the wait.
        MainActivity other = openMain().get();
        waitFor(() -> other.findViewById(R.id.ll_tab_steplocation).getVisibility() == View.VISIBLE);
    }

    /**
     * Idles the main looper first so that work posted by the last click has run. Then the saved id
     * and saved MAC must match the given row, and only that row's iv marker is VISIBLE while every
     * other row's is INVISIBLE.
     */
    private static void assertCurrent(LoginInfo login, RecyclerView list, int row, String mac) {
        ShadowLooper.idleMainLooper();
        assertEquals(MyApp.getInstance().getDevices().get(row).getId(), SPStaticUtils.getString("deviceInfo" + login.getAccountId()));
        assertEquals(mac, SPStaticUtils.getString("key_sp_last_save_mac"));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == row ? View.VISIBLE : View.INVISIBLE, list.getChildAt(i).findViewById(R.id.iv).getVisibility());
        }
    }

    /**
     * Returns "" when the row does not exist yet, so waitFor predicates can poll before the list
     * fills without a null view.
     */
    private static String address(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        return child == null ? "" : text(child, R.id.tv_localInfo);
    }
}
