/*
 * Tests the per-device menu and the screens behind it. openMenu binds a tag through the backend,
 * opens the home page and taps the row's "More" icon to reach MoreActivity. The tests then follow
 * its entries and check the extras each target receives. The rename result is passed by hand from
 * ModifyTagActivity to MoreActivity to MainActivity until MyApp's list is reloaded. An account the
 * tag is shared with is refused, and OsmTestActivity is started on its own to check the map's
 * center and first overlay.
 */
package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 13 and 14: the device menu (MoreActivity) from a row of the home page, renaming a tag, and the
 * osmdroid screen.
 */
public class DeviceMenuTest extends AppTestBase {
    /**
     * Public key the tag is bound with; the share screens must receive exactly this string.
     */
    private static final String KEY = "c1223344556600112233445566778899aabbccddeeff001122334455";

    /**
     * Set by openMenu or by the shared-account test; results for the home page are delivered to
     * it.
     */
    private MainActivity main;

    /** The home page after login with one tag bound; the menu opened from its row's "More". */
    private MoreActivity openMenu(LoginInfo owner) {
        bind(owner.getAccessToken(), KEY, "C1:22:33:44:55:66", "Keys", "0", 2);
        main = openMain().get();
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        waitFor(() -> devices.getChildCount() == 1);
        // iv_4 is the owner row's "More" icon; a shared row uses iv_5.
        devices.getChildAt(0).findViewById(R.id.iv_4).performClick();
        // follow yields the activity just started from the menu, so its views can be tapped.
        return follow(MoreActivity.class);
    }

    @Test
    public void theDeviceMenuOpensItsScreens() {
        MoreActivity more = openMenu(loginAs("13800000021", "secret"));

        more.findViewById(R.id.ll_deviceinfo).performClick();
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        assertEquals("C1:22:33:44:55:66", ((TextView) info.findViewById(R.id.tv_deviceinfo_mac)).getText().toString());
        // The activation time shows the bind day, so just after binding it equals today in
        // yyyy-MM-dd.
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"),
                ((TextView) info.findViewById(R.id.tv_deviceinfo_activetime)).getText().toString());

        more.findViewById(R.id.ll_shared).performClick();
        assertEquals(KEY, opened(ShareListActivity.class).getStringExtra("publicKey"));
        more.findViewById(R.id.ll_share).performClick();
        assertEquals(KEY, opened(ShareActivity.class).getStringExtra("publicKey"));
        more.findViewById(R.id.ll_fence).performClick();
        // The fence list is keyed by the device's id from MyApp's list, not by its key.
        assertEquals(MyApp.getInstance().getDevices().get(0).getId(), opened(FenceListActivity.class).getStringExtra("id"));
        more.findViewById(R.id.ll_modify).performClick();
        assertEquals("Keys", opened(ModifyTagActivity.class).getStringExtra("deviceName"));
    }

    @Test
    public void renamingATagReachesTheBackendAndTheList() {
        MoreActivity more = openMenu(loginAs("13800000022", "secret"));
        more.findViewById(R.id.ll_modify).performClick();
        ModifyTagActivity modify = follow(ModifyTagActivity.class);

        ((EditText) modify.findViewById(R.id.et_name)).setText("Wallet");
        RecyclerView icons = modify.findViewById(R.id.recyclerView);
        // The icon at index 3 is picked; the reloaded device must carry type "3".
        icons.getChildAt(3).performClick();
        modify.findViewById(R.id.btn_confirm).performClick();
        waitFor(modify::isFinishing);

        // the result goes back through the menu to the home page, which reloads the list
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // modify's own intent serves as the request intent for the result sent up to the menu.
        shadowOf(more).receiveResult(modify.getIntent(), Activity.RESULT_OK, null);
        more.onBackPressed();
        // After the rename, going back must make the menu report RESULT_OK to the home page as
        // well.
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        // The old object is kept so a reload can be told apart from an in-place edit by identity.
        DeviceInfo shown = MyApp.getInstance().getDevices().get(0);
        shadowOf(main).receiveResult(more.getIntent(), Activity.RESULT_OK, null);
        // Waits until the list holds a new DeviceInfo, meaning the home page fetched the list
        // again.
        waitFor(() -> MyApp.getInstance().getDevices().get(0) != shown);
        DeviceInfo reloaded = MyApp.getInstance().getDevices().get(0);
        assertEquals("Wallet", reloaded.getDeviceName());
        assertEquals("3", reloaded.getDeviceType());
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        waitFor(() -> "Wallet".equals(text(devices.getChildAt(0), R.id.tv)));
    }

    @Test
    public void aRenameByAnAccountTheTagIsSharedWithIsRefusedAndKeepsTheName() {
        LoginInfo owner = loginAs("13800000023", "secret");
        // Creates the second account, whose MD5 password the share call below needs.
        loginAs("13800000024", "secret2");
        bind(owner.getAccessToken(), KEY, "C1:22:33:44:55:66", "Keys", "0", 1);
        // The owner shares the tag with the second account through the backend.
        post("/fit/share/shareDevice", "{\"publicKey\":\"" + KEY + "\",\"username\":\"13800000024\",\"password\":\""
                + com.lq.position.utils.MD5Utils.md5("secret2") + "\"}", owner.getAccessToken());
        main = openMain().get();
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        waitFor(() -> devices.getChildCount() == 1);
        // a shared tag's row offers only "More" (iv_5)
        devices.getChildAt(0).findViewById(R.id.iv_5).performClick();
        MoreActivity more = follow(MoreActivity.class);
        more.findViewById(R.id.ll_modify).performClick();
        ModifyTagActivity modify = follow(ModifyTagActivity.class);

        ((EditText) modify.findViewById(R.id.et_name)).setText("Mine");
        modify.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> "Only the device's owner may do this".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the rename screen stays open and the stored name is still "Keys".
        assertFalse(modify.isFinishing());
        assertEquals("Keys", MyApp.getInstance().getDevices().get(0).getDeviceName());
    }

    @Test
    public void theOsmScreenOpensAtItsPointWithTheLocationOverlay() throws Exception {
        OsmTestActivity osm = start(OsmTestActivity.class);
        // nothing in the app opens it: it is started directly, which the system allows only for an exported one
        assertTrue(osm.getPackageManager().getActivityInfo(osm.getComponentName(), 0).exported);

        MapView map = osm.findViewById(R.id.osmmap);
        // The center is compared within 1e-4 degrees in latitude and longitude.
        assertEquals(22.55663, map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(113.936926, map.getMapCenter().getLongitude(), 1e-4);
        // The location overlay must be the first of the map's overlays.
        assertTrue(map.getOverlays().get(0) instanceof MyLocationNewOverlay);
    }
}
