package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Jobs 13 and 14: the device menu (MoreActivity) from a row of the home page, renaming a tag, and the
 * osmdroid screen.
 */
public class DeviceMenuTest extends AppTestBase {
    private static final String KEY = "c1223344556600112233445566778899aabbccddeeff001122334455";

    private MainActivity main;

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

    /** The home page after login with one tag bound; the menu opened from its row's "More". */
    private MoreActivity openMenu(LoginInfo owner) {
        post("/fit/device/bindDevice", "{\"publicKey\":\"" + KEY + "\",\"mac\":\"C1:22:33:44:55:66\",\"deviceName\":\"Keys\","
                + "\"deviceType\":\"1\",\"isElectronicFence\":2}", owner.getAccessToken());
        start(SplashActivity.class);
        main = follow(MainActivity.class);
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        waitFor(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).findViewById(R.id.iv_4).performClick();
        return follow(MoreActivity.class);
    }

    @Test
    public void theDeviceMenuOpensItsScreens() {
        MoreActivity more = openMenu(loginAs("13800000021", "secret"));

        more.findViewById(R.id.ll_deviceinfo).performClick();
        DeviceInfoActivity info = follow(DeviceInfoActivity.class);
        assertEquals("C1:22:33:44:55:66", ((TextView) info.findViewById(R.id.tv_deviceinfo_mac)).getText().toString());
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"),
                ((TextView) info.findViewById(R.id.tv_deviceinfo_activetime)).getText().toString());

        more.findViewById(R.id.ll_shared).performClick();
        assertOpened(ShareListActivity.class, "publicKey", KEY);
        more.findViewById(R.id.ll_share).performClick();
        assertOpened(ShareActivity.class, "publicKey", KEY);
        more.findViewById(R.id.ll_fence).performClick();
        assertOpened(FenceListActivity.class, "id", MyApp.getInstance().getDevices().get(0).getId());
        more.findViewById(R.id.ll_modify).performClick();
        assertOpened(ModifyTagActivity.class, "deviceName", "Keys");
    }

    @Test
    public void renamingATagReachesTheBackendAndTheList() {
        MoreActivity more = openMenu(loginAs("13800000022", "secret"));
        more.findViewById(R.id.ll_modify).performClick();
        ModifyTagActivity modify = follow(ModifyTagActivity.class);

        ((EditText) modify.findViewById(R.id.et_name)).setText("Wallet");
        RecyclerView icons = modify.findViewById(R.id.recyclerView);
        icons.getChildAt(3).performClick();
        modify.findViewById(R.id.btn_confirm).performClick();
        waitFor(modify::isFinishing);

        // the result goes back through the menu to the home page, which reloads the list
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        shadowOf(more).receiveResult(modify.getIntent(), Activity.RESULT_OK, null);
        more.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        DeviceInfo shown = MyApp.getInstance().getDevices().get(0);
        shadowOf(main).receiveResult(more.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> MyApp.getInstance().getDevices().get(0) != shown);
        DeviceInfo reloaded = MyApp.getInstance().getDevices().get(0);
        assertEquals("Wallet", reloaded.getDeviceName());
        assertEquals("3", reloaded.getDeviceType());
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        waitFor(() -> "Wallet".equals(((TextView) devices.getChildAt(0).findViewById(R.id.tv)).getText().toString()));
    }

    @Test
    public void aRenameByAnAccountTheTagIsSharedWithIsRefusedAndKeepsTheName() {
        LoginInfo owner = loginAs("13800000023", "secret");
        loginAs("13800000024", "secret2");
        post("/fit/device/bindDevice", "{\"publicKey\":\"" + KEY + "\",\"mac\":\"C1:22:33:44:55:66\",\"deviceName\":\"Keys\"}",
                owner.getAccessToken());
        post("/fit/share/shareDevice", "{\"publicKey\":\"" + KEY + "\",\"username\":\"13800000024\",\"password\":\""
                + com.lq.position.utils.MD5Utils.md5("secret2") + "\"}", owner.getAccessToken());
        start(SplashActivity.class);
        main = follow(MainActivity.class);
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
        assertFalse(modify.isFinishing());
        assertEquals("Keys", MyApp.getInstance().getDevices().get(0).getDeviceName());
    }

    @Test
    public void theOsmScreenOpensAtItsPointWithTheLocationOverlayAndFetchesNoTiles() {
        OsmTestActivity osm = start(OsmTestActivity.class);

        MapView map = osm.findViewById(R.id.osmmap);
        assertFalse(map.useDataConnection());
        assertEquals(22.55663, map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(113.936926, map.getMapCenter().getLongitude(), 1e-4);
        assertTrue(map.getOverlays().get(0) instanceof MyLocationNewOverlay);
    }

    private static void assertOpened(Class<? extends Activity> screen, String extra, String value) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }
}
