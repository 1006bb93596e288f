package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        bind(token, TAG_KEY, "C0:A1:B2:C3:D4:E5", "Keys", "0", 2);
        // the home page fills the device list from the backend's
        List<DeviceInfo> devices = devices(token);
        MyApp.getInstance().addDevices(devices);
        tag = devices.get(0);
    }

    @Test
    public void polygonFenceOnAMapIsAddedListedEditedAndDeleted() throws Exception {
        ActivityController<FenceListActivity> list = openFenceList();
        tapAction(list.get().binding.titlebar, 0);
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
        tapAction(area.findViewById(R.id.titlebar), 0);
        assertTrue(area.isFinishing());

        tapAction(edit.binding.titlebar, 0);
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
        tapAction(area.findViewById(R.id.titlebar), 0);
        tapAction(edit.binding.titlebar, 0);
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
        tapAction(area.binding.titlebar, 0);
        assertTrue(area.isFinishing());
        tapAction(edit.binding.titlebar, 0);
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
        tapAction(list.get().binding.titlebar, 0);
        FenceEditActivity edit = follow(FenceEditActivity.class);
        tapAction(edit.binding.titlebar, 0);
        assertEquals(edit.getString(R.string.fence_error_name_empty), toast());
        edit.binding.llAddfenceItemName.performClick();
        enterInDialog("Gate");
        tapAction(edit.binding.titlebar, 0);
        assertEquals(edit.getString(R.string.fence_error_area), toast());
        assertFalse(edit.isFinishing());

        // a polygon needs three points, and takes four at most
        edit.binding.llAddfenceItemArea.performClick();
        FenceAreaActivity area = follow(FenceAreaActivity.class);
        tapAMap(area, new double[]{39.91, 116.39});
        tapAMap(area, new double[]{39.91, 116.40});
        tapAction(area.findViewById(R.id.titlebar), 0);
        assertEquals(edit.getString(R.string.fence_error_area), toast());
        assertFalse(area.isFinishing());
        tapAMap(area, new double[]{39.90, 116.40});
        tapAMap(area, new double[]{39.90, 116.39});
        tapAMap(area, new double[]{39.95, 116.45});
        assertEquals(edit.getString(R.string.fence_error_maxpoint4), toast());
        tapAction(area.findViewById(R.id.titlebar), 0);
        assertEquals(4, TokenManager.getInstance().fenceAreaLatLon.split(";").length);
        assertEquals(0, fences().size());
    }

    @Test
    public void leavingAFenceShowsAnAlarmWithItsAddressAndOpensItOnTheMap() throws Exception {
        // another account's tag, which has left its owner's fence earlier
        String otherKey = "c0a1b2c3d4e6" + TAG_KEY.substring(12);
        register("13800000002", "secret2");
        String owner = logIn("13800000002", "secret2").getAsJsonObject("data").get("accessToken").getAsString();
        bind(owner, otherKey, "C0:A1:B2:C3:D4:E6", "Bag", "0", 2);
        post("/fit/fence/addElectronicFence", "{\"deviceIds\":\"" + devices(owner).get(0).getId() + "\",\"fenceKey\":2,"
                + "\"lonLat\":\"116.39,39.906\",\"notificationType\":2,\"fenceName\":\"Desk\",\"radius\":200}", owner);
        backend.reportPosition(otherKey, 116.3901, 39.9061, 1_600_000_000_000L);
        backend.reportPosition(otherKey, 116.45, 39.95, 1_600_000_600_000L);

        // a circle of 200 m in Beijing that alarms on leaving; the tag reports from inside, then from outside
        post("/fit/fence/addElectronicFence", "{\"deviceIds\":\"" + tag.getId() + "\",\"fenceKey\":2,"
                + "\"lonLat\":\"116.39,39.906\",\"notificationType\":2,\"fenceName\":\"School\",\"radius\":200}", token);
        backend.reportPosition(TAG_KEY, 116.3901, 39.9061, 1_700_000_000_000L);
        long left = 1_700_000_600_000L;
        assertEquals(1, backend.reportPosition(TAG_KEY, 116.45, 39.95, left).size());
        // AMap's geocoder answers for a point in China, in its frame
        double[] amapPoint = CoordinateTransformUtil.toMapCoordinate(116.45, 39.95);
        String address = String.format(Locale.ROOT, "%.5f\u00b0N, %.5f\u00b0E (GCJ-02)", amapPoint[1], amapPoint[0]);

        MainActivity main = openMain().get();
        RecyclerView homeList = main.findViewById(R.id.recyclerView);
        waitFor(() -> homeList.getChildCount() == 1);
        // then the other account shares its tag with this one: the device list the app loaded lacks it
        post("/fit/share/shareDevice", "{\"publicKey\":\"" + otherKey + "\",\"username\":\"13800000001\",\"password\":\""
                + com.lq.position.utils.MD5Utils.md5("secret1") + "\"}", owner);

        // the profile page's fence messages, on AMap's map
        main.binding.mainContent.meTab.performClick();
        ShadowLooper.idleMainLooper();
        View fenceMessages = main.profileFragment.requireView().findViewById(R.id.ll_fence_message);
        fenceMessages.performClick();
        FenceMsgActivity messages = follow(FenceMsgActivity.class);
        RecyclerView rows = messages.binding.recyclerView;
        waitFor(() -> address.equals(rowText(rows, 0, R.id.tv_fencemsg_address)));
        assertEquals(2, rowCount(rows));
        assertEquals("Keys", rowText(rows, 0, R.id.tv_fencemsg_title));
        assertEquals("--", rowText(rows, 1, R.id.tv_fencemsg_title));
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
        assertEquals("--", rowText(googleRows, 1, R.id.tv_fencemsg_title));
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
        openMain();
        MoreActivity more = start(MoreActivity.class, new Intent().putExtra("deviceInfo", tag));
        more.binding.llFence.performClick();
        ActivityController<FenceListActivity> list = open(FenceListActivity.class);
        waitFor(() -> !list.get().binding.swipeRefreshLayout.isRefreshing());
        return list;
    }

    // ---- the user's hands ----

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
        return text(row(list, position), id);
    }

    /** The circles on the first row's Google map. */
    private static int circles(RecyclerView list) {
        try {
            return googleShapes(row(list, 0).findViewById(R.id.map_fence_item), "circles").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The shapes of a kind ("circles", "polygons") on a Google map view: its plain map keeps them. */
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
        return get("/fit/fence/getElectronicFence?deviceId=" + tag.getId(), token).getAsJsonArray();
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
