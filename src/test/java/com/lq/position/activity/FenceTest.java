package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Jobs 15 to 17: a device's fences (list, add, edit, delete), their areas drawn on the AMap and
 * Google maps, and the fence alarm log with its detail maps.
 */
public class FenceTest extends AppTestBase {

    private static final String TAG_KEY = "c0a1b2c3d4e5" + "00112233445566778899aabbccddeeff00112233445566";

    private String token;
    private DeviceInfo tag;

    @Before
    public void loggedInWithATag() {
        token = loginAs("13800000001", "secret1").getAccessToken();
        post("/fit/device/bindDevice", "{\"publicKey\":\"" + TAG_KEY + "\",\"mac\":\"C0:A1:B2:C3:D4:E5\","
                + "\"deviceName\":\"Keys\",\"deviceType\":\"1\",\"isElectronicFence\":2}", token);
        // the home page fills the device list from the backend's
        List<DeviceInfo> devices = new Gson().fromJson(get("/fit/device/getDeviceList").get("data"),
                new TypeToken<List<DeviceInfo>>() {
                }.getType());
        MyApp.getInstance().addDevices(devices);
        tag = devices.get(0);
    }

    @Test
    public void polygonFenceOnAMapIsAddedListedEditedAndDeleted() throws Exception {
        ActivityController<FenceListActivity> list = openFenceList();
        tapAction(list.get().binding.titlebar);
        list.pause();
        FenceEditActivity edit = follow(FenceEditActivity.class);
        edit.binding.llAddfenceItemName.performClick();
        enterInDialog("Home");
        assertEquals("Home", edit.binding.tvAddFencename.getText().toString());

        // four corners of a block in Beijing, tapped on AMap's map (GCJ-02), one of them after an undo
        double[][] corners = {{39.9100, 116.3900}, {39.9100, 116.4000}, {39.9000, 116.4000}, {39.9000, 116.3900}};
        edit.binding.llAddfenceItemArea.performClick();
        FenceAreaActivity area = follow(FenceAreaActivity.class);
        tapAMap(area, corners[0]);
        tapAMap(area, corners[1]);
        tapAMap(area, new double[]{39.9500, 116.4500});
        area.findViewById(R.id.iv_point_plus).performClick();
        tapAMap(area, corners[2]);
        tapAMap(area, corners[3]);
        tapAction(area.findViewById(R.id.titlebar));
        assertTrue(area.isFinishing());

        tapAction(edit.binding.titlebar);
        waitFor(edit::isFinishing);
        list.resume();
        waitFor(() -> rowCount(list.get().binding.recyclerView) == 1);
        assertEquals("Home", rowText(list.get().binding.recyclerView, 0, R.id.tv_fence_title));
        JsonObject fence = fences().get(0).getAsJsonObject();
        assertEquals(1, fence.get("fenceKey").getAsInt());
        // stored in WGS-84, the frame the tags report in
        String stored = fence.get("lonLat").getAsString();
        assertSamePoints(wgs84(corners), stored);

        // edit: rename; the area, opened and saved as it is, stays where it was
        row(list.get().binding.recyclerView, 0).findViewById(R.id.iv_fence_edit).performClick();
        list.pause();
        edit = follow(FenceEditActivity.class);
        assertEquals("Home", edit.binding.tvAddFencename.getText().toString());
        edit.binding.llAddfenceItemName.performClick();
        enterInDialog("Office");
        edit.binding.llAddfenceItemArea.performClick();
        area = follow(FenceAreaActivity.class);
        tapAction(area.findViewById(R.id.titlebar));
        tapAction(edit.binding.titlebar);
        waitFor(edit::isFinishing);
        fence = fences().get(0).getAsJsonObject();
        assertEquals("Office", fence.get("fenceName").getAsString());
        assertSamePoints(wgs84(corners), fence.get("lonLat").getAsString());
        list.resume();
        waitFor(() -> "Office".equals(rowText(list.get().binding.recyclerView, 0, R.id.tv_fence_title)));

        // delete
        row(list.get().binding.recyclerView, 0).findViewById(R.id.iv_fence_unbind).performClick();
        waitFor(() -> rowCount(list.get().binding.recyclerView) == 0);
        assertEquals(0, fences().size());
    }

    @Test
    public void circleFenceOnGoogleMapIsDrawnSavedAndListed() throws Exception {
        SPStaticUtils.put("mapType", 1);
        // a polygon in Beijing (WGS-84), made earlier on another phone of the account
        post("/fit/fence/addElectronicFence", "{\"deviceIds\":\"" + tag.getId() + "\",\"fenceKey\":1,"
                + "\"lonLat\":\"116.385,39.905;116.395,39.905;116.395,39.895\",\"notificationType\":1,"
                + "\"fenceName\":\"Park\",\"radius\":0}", token);
        ActivityController<FenceListActivity> list = openFenceList();
        waitFor(() -> "Park".equals(rowText(list.get().binding.recyclerView, 0, R.id.tv_fence_title)));

        // made a circle that alarms on leaving, around the same place, with the largest radius
        row(list.get().binding.recyclerView, 0).findViewById(R.id.iv_fence_edit).performClick();
        list.pause();
        FenceEditActivity edit = follow(FenceEditActivity.class);
        edit.binding.llAddfenceItemType.performClick();
        chooseInDialog(1);
        assertEquals(edit.getString(R.string.title_fenceadd_type_Round), edit.binding.tvAddFencetype.getText().toString());
        edit.binding.llAddfenceItemAlarmtype.performClick();
        chooseInDialog(1);
        assertEquals(edit.getString(R.string.title_fenceadd_alarmout), edit.binding.tvAddAlarmtype.getText().toString());
        edit.binding.llAddfenceItemArea.performClick();
        FenceAreaGActivity area = follow(FenceAreaGActivity.class);
        ShadowLooper.idleMainLooper();
        // the map shows the circle around the first point; undo it and tap the map's centre, on it
        area.binding.ivPointPlus.performClick();
        tap(area.mapView, area.mapView.getWidth() / 2F, area.mapView.getHeight() / 2F);
        tap(area.binding.xseekbarRadius, area.binding.xseekbarRadius.getWidth(), area.binding.xseekbarRadius.getHeight() / 2F);
        tapAction(area.binding.titlebar);
        assertTrue(area.isFinishing());
        tapAction(edit.binding.titlebar);
        waitFor(edit::isFinishing);

        JsonObject fence = fences().get(0).getAsJsonObject();
        assertEquals(2, fence.get("fenceKey").getAsInt());
        assertEquals(2, fence.get("notificationType").getAsInt());
        assertEquals(5000, fence.get("radius").getAsInt());
        assertSamePoints(List.of(new double[]{116.385, 39.905}), fence.get("lonLat").getAsString());
        // the list draws it where it is, on the map's frame
        list.resume();
        // the list reloads on resume: wait for the row to draw the circle
        waitFor(() -> rowCount(list.get().binding.recyclerView) == 1 && circles(list.get().binding.recyclerView) == 1);
        View map = row(list.get().binding.recyclerView, 0).findViewById(R.id.map_fence_item);
        assertEquals(0, googleShapes(map, "polygons").size());
        CircleOptions circle = (CircleOptions) googleShapes(map, "circles").get(0);
        assertMapPoint(116.385, 39.905, circle.getCenter().longitude, circle.getCenter().latitude);
    }

    @Test
    public void aFenceWithoutNameOrAreaIsRefused() throws Exception {
        ActivityController<FenceListActivity> list = openFenceList();
        tapAction(list.get().binding.titlebar);
        FenceEditActivity edit = follow(FenceEditActivity.class);
        tapAction(edit.binding.titlebar);
        assertEquals(edit.getString(R.string.fence_error_name_empty), latestToast());
        edit.binding.llAddfenceItemName.performClick();
        enterInDialog("Gate");
        tapAction(edit.binding.titlebar);
        assertEquals(edit.getString(R.string.fence_error_area), latestToast());
        assertFalse(edit.isFinishing());

        // a polygon needs three points, and takes four at most
        edit.binding.llAddfenceItemArea.performClick();
        FenceAreaActivity area = follow(FenceAreaActivity.class);
        tapAMap(area, new double[]{39.91, 116.39});
        tapAMap(area, new double[]{39.91, 116.40});
        tapAction(area.findViewById(R.id.titlebar));
        assertEquals(edit.getString(R.string.fence_error_area), latestToast());
        assertFalse(area.isFinishing());
        tapAMap(area, new double[]{39.90, 116.40});
        tapAMap(area, new double[]{39.90, 116.39});
        tapAMap(area, new double[]{39.95, 116.45});
        assertEquals(edit.getString(R.string.fence_error_maxpoint4), latestToast());
        tapAction(area.findViewById(R.id.titlebar));
        assertEquals(4, TokenManager.getInstance().fenceAreaLatLon.split(";").length);
        assertEquals(0, fences().size());
    }

    @Test
    public void leavingAFenceShowsAnAlarmWithItsAddressAndOpensItOnTheMap() throws Exception {
        // a circle of 200 m in Beijing that alarms on leaving; the tag reports from inside, then from outside
        post("/fit/fence/addElectronicFence", "{\"deviceIds\":\"" + tag.getId() + "\",\"fenceKey\":2,"
                + "\"lonLat\":\"116.39,39.906\",\"notificationType\":2,\"fenceName\":\"School\",\"radius\":200}", token);
        backend.reportPosition(TAG_KEY, 116.3901, 39.9061, 1_700_000_000_000L);
        long left = 1_700_000_600_000L;
        assertEquals(1, backend.reportPosition(TAG_KEY, 116.45, 39.95, left).size());
        String address = "39.95000\u00b0N, 116.45000\u00b0E";

        // the profile page's fence messages, on AMap's map
        start(SplashActivity.class);
        MainActivity main = follow(MainActivity.class);
        main.binding.mainContent.meTab.performClick();
        ShadowLooper.idleMainLooper();
        View fenceMessages = main.profileFragment.requireView().findViewById(R.id.ll_fence_message);
        fenceMessages.performClick();
        FenceMsgActivity messages = follow(FenceMsgActivity.class);
        RecyclerView rows = messages.binding.recyclerView;
        waitFor(() -> address.equals(rowText(rows, 0, R.id.tv_fencemsg_address)));
        assertEquals(1, rowCount(rows));
        assertEquals("Keys", rowText(rows, 0, R.id.tv_fencemsg_title));
        assertEquals(TimeUtils.millis2String(left), rowText(rows, 0, R.id.tv_fencemsg_subtitle));
        row(rows, 0).performClick();
        FenceMsgDetailActivity detail = follow(FenceMsgDetailActivity.class);
        assertEquals(tag.getId(), detail.deviceId);
        assertEquals("116.45,39.95", detail.coordinate);
        assertEquals(2, detail.fenceKey);
        assertEquals(200, detail.radius);
        assertMapPoint(116.39, 39.906, detail.points.get(0).longitude, detail.points.get(0).latitude);

        // the same on Google's map, once the home page has switched to it
        SPStaticUtils.put("mapType", 1);
        fenceMessages.performClick();
        FenceMsgActivity googleMessages = follow(FenceMsgActivity.class);
        RecyclerView googleRows = googleMessages.binding.recyclerView;
        waitFor(() -> address.equals(rowText(googleRows, 0, R.id.tv_fencemsg_address)));
        CircleOptions circle = (CircleOptions) googleShapes(row(googleRows, 0).findViewById(R.id.map_fencemsg_item),
                "circles").get(0);
        assertMapPoint(116.39, 39.906, circle.getCenter().longitude, circle.getCenter().latitude);
        row(googleRows, 0).performClick();
        FenceMsgDetailGActivity googleDetail = follow(FenceMsgDetailGActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("116.45,39.95", googleDetail.mcoordinate);
        assertEquals(200, googleDetail.radius);
        assertMapPoint(116.39, 39.906, googleDetail.points.get(0).longitude, googleDetail.points.get(0).latitude);
    }

    // ---- the way in ----

    /** From the app's start to the device menu's fence row: the home page's device row opens the menu with the device. */
    private ActivityController<FenceListActivity> openFenceList() {
        start(SplashActivity.class);
        follow(MainActivity.class);
        MoreActivity more = start(MoreActivity.class, new Intent().putExtra("deviceInfo", tag));
        more.binding.llFence.performClick();
        ActivityController<FenceListActivity> list = open(FenceListActivity.class);
        waitFor(() -> !list.get().binding.swipeRefreshLayout.isRefreshing());
        return list;
    }

    /** Like follow, keeping the screen's controller to take it through pause and resume. */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    // ---- the user's hands ----

    /** Taps the (first) action on the right of a title bar. */
    private static void tapAction(View titleBar) {
        ViewGroup actions = (ViewGroup) ((TitleBar) titleBar).getChildAt(2);
        actions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the input dialog shown and confirms. */
    private static void enterInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the single-choice dialog shown and confirms. */
    private static void chooseInDialog(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap on AMap's map at {lat, lng} (map frame): AMap hands a tap to the map's click listeners
     * with the point under it, found by its native projection, which cannot run here; so the point
     * is given and the listeners are called as AMap calls them.
     */
    @SuppressWarnings("unchecked")
    private static void tapAMap(android.app.Activity screen, double[] latLng) throws Exception {
        AMap map = ((com.amap.api.maps.MapView) screen.findViewById(R.id.map_amap)).getMap();
        Object delegate = field(map, "mapDelegate");
        Object listeners = field(delegate, "v");
        List<AMap.OnMapClickListener> clickListeners = (List<AMap.OnMapClickListener>) listeners.getClass()
                .getMethod("a", int.class).invoke(listeners, AMap.OnMapClickListener.class.hashCode());
        for (AMap.OnMapClickListener listener : clickListeners) {
            listener.onMapClick(new com.amap.api.maps.model.LatLng(latLng[0], latLng[1]));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A tap at a place on a view (a map, a seek bar). */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    // ---- what the user sees ----

    private static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        if (rowCount(list) <= position) {
            return null;
        }
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The latest toast's text (utilcode's toasts show it in a view of their own). */
    private static String latestToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The shapes of a kind ("circles", "polygons") on a Google map view: its plain map keeps them. */
    private static int circles(RecyclerView list) {
        try {
            return googleShapes(row(list, 0).findViewById(R.id.map_fence_item), "circles").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<?> googleShapes(View mapView, String kind) throws Exception {
        return (List<?>) field(field(mapView, "mMap"), kind);
    }

    /** A point on the map is the WGS-84 point shown in the map's frame. */
    private static void assertMapPoint(double lng, double lat, double mapLng, double mapLat) {
        double[] expected = CoordinateTransformUtil.toMapCoordinate(lng, lat);
        assertEquals(expected[0], mapLng, 1e-7);
        assertEquals(expected[1], mapLat, 1e-7);
    }

    // ---- what the backend holds ----

    private JsonArray fences() {
        JsonObject reply = get("/fit/fence/getElectronicFence?deviceId=" + tag.getId());
        assertEquals(0, reply.get("code").getAsInt());
        return reply.getAsJsonArray("data");
    }

    private JsonObject get(String pathAndQuery) {
        Request request = new Request.Builder().url(backend.url() + pathAndQuery.substring(1)).header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The map-frame points {lat, lng} in WGS-84, as "lng,lat" pairs would hold them. */
    private static List<double[]> wgs84(double[][] mapPoints) {
        List<double[]> points = new ArrayList<>();
        for (double[] p : mapPoints) {
            points.add(CoordinateTransformUtil.toTiandituCoordinate(p[1], p[0]));
        }
        return points;
    }

    /** The stored "lng,lat;..." holds the expected {lng, lat} points, in any order, to about a centimetre. */
    private static void assertSamePoints(List<double[]> expected, String lonLat) {
        String[] pairs = lonLat.split(";");
        assertEquals(lonLat, expected.size(), pairs.length);
        for (String pair : pairs) {
            double lng = Double.parseDouble(pair.split(",")[0]);
            double lat = Double.parseDouble(pair.split(",")[1]);
            boolean found = false;
            for (double[] p : expected) {
                found |= Math.abs(p[0] - lng) < 1e-7 && Math.abs(p[1] - lat) < 1e-7;
            }
            assertTrue("unexpected point " + pair + " in " + lonLat, found);
        }
    }
}
