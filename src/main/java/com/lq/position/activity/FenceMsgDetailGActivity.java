/*
 * Shows one geofence (a polygon or a circle) and the tracked device's marker on a map. onCreate
 * forwards its state to the MapView, then readIntentExtras stores the extras and calls initMap.
 * initMap asks for the map asynchronously; once it is ready, the lonLat extra is handed to
 * parseFencePoints. parseFencePoints fills points, draws the fence with drawPolygonFence or
 * drawCircleFence, then places the device marker. googleMap, points, polygon and circle are shared
 * activity state, and the lifecycle overrides pass each state change on to the MapView.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.core.Constant;
import com.lq.position.databinding.ActivityFenceMsgDetailGBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.utils.CoordinateTransformUtil;
import com.lq.position.utils.Utils;

import java.util.ArrayList;

/**
 * Full-screen map page that is opened with extras for the device id, the device coordinate, the
 * fence vertices, the fence type and the radius.
 */
public class FenceMsgDetailGActivity extends AppCompatActivity implements View.OnClickListener {

    // View Binding：用它代替 findViewById 来查找控件，避免运行时空指针/类型不匹配
    public ActivityFenceMsgDetailGBinding binding;

    // 地图相关成员
    public MapView mapView;
    /**
     * Stays null until onMapReady stores it; initMap only requests a map while it is null.
     */
    public GoogleMap googleMap;

    // 画在地图上的“多边形”和“圆”——后面画完要可以删掉重画
    public Polygon polygon;
    /**
     * Kept so that drawCircleFence can remove the previous circle before adding a new one.
     */
    public Circle circle;

    // 从上一个页面传过来的“设备ID”和“设备当前位置”
    public String mdeviceId;
    /**
     * Read as "lon,lat": index 0 is passed as the longitude and index 1 as the latitude when the
     * marker is placed.
     */
    public String mcoordinate;
    /**
     * 1 draws a polygon. 2 parses only the first vertex. Any value other than 1 draws a circle
     * around the first vertex.
     */
    public int fenceKey;
    /**
     * Fence vertices as "lon,lat" pairs separated by ';', for example
     * "113.9,22.5;114.0,22.6;114.1,22.5".
     */
    public String mlonLat;

    // 存放所有围栏顶点坐标（至少3个点才能围成多边形）
    public ArrayList<LatLng> points = new ArrayList<>();

    // 圆形围栏的半径，默认100米
    public int radius=100;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 先做传统初始化
        super.onCreate(savedInstanceState);

        // 用 ViewBinding 加载这个页面的布局
        binding = ActivityFenceMsgDetailGBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot()); // 把布局设置到界面上


        // 透明状态栏和导航栏
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);  // 透明状态栏
        getWindow().setNavigationBarColor(Color.TRANSPARENT);  // 透明导航栏（底部）
        // 设置状态栏和导航栏的图标颜色
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.setAppearanceLightStatusBars(true);  // 设置状态栏为浅色图标
        windowInsetsController.setAppearanceLightNavigationBars(true);  // 设置导航栏为浅色图标
        // 使用 ViewCompat 来动态修改布局，根据系统窗口的 inset（insets 包括状态栏、导航栏等的尺寸）
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            // 获取系统条（状态栏、导航栏等）的 inset
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 给根布局添加上方和下方的 padding，确保内容不被状态栏和导航栏遮挡
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);  // 上方 padding 避开状态栏，下方 padding 避开导航栏
            // Returned unconsumed so child views still receive the same insets.
            return insets;  // 返回处理过的 insets
        });

        // 初始化地图
        mapView = binding.mapAmap;
        // Must come before readIntentExtras, because that method calls initMap, which calls
        // getMapAsync on this view.
        mapView.onCreate(savedInstanceState);

        // 从 Intent 中读取传过来的数据
        // 就像：上一个页面给我一个信封，里面写着设备ID和设备位置
        readIntentExtras();


        logInput();

        // 给返回箭头绑定点击事件（标题栏左上角的返回按钮）
        setupBackClick();
    }

    // 获取地图实例（以便在其他地方访问）
    public static GoogleMap getGoogleMap(FenceMsgDetailGActivity activity){
        return activity.googleMap;
    }

    // 设置地图实例（便于从外部传入地图）
    public static GoogleMap setGoogleMap(FenceMsgDetailGActivity activity,GoogleMap map){
        activity.googleMap = map;
        // Returns the same map it stored, so a caller can chain on it.
        return map;
    }

    // 获取围栏的经纬度字符串
    public static String getLonLat(FenceMsgDetailGActivity activity){
        return activity.mlonLat;
    }

    // 加载并解析围栏坐标
    public static void loadFencePoints(FenceMsgDetailGActivity activity,String wgsPolygon) {
        // 调用 parseFencePoints 方法来解析坐标点
        activity.parseFencePoints(wgsPolygon);
    }


    // 根据中心点和半径（米），计算出“外接正方形”的左下角和右上角坐标
    // 用于让摄像头自动缩放到刚好能看到整个圆形 / 点
    public final LatLngBounds boundsAround(LatLng center, double radiusM) {
        // 地球上1度 ≈ 111,000 米（这是一个粗略估算）
        double latDelta = radiusM / 111000.0;
        // 经度的“1度”长度会随着纬度变化，这里根据cos(lat)做一个近似校正
        double lngDelta = radiusM / (Math.cos(Math.toRadians(center.latitude)) * 111000.0);
        // 西南角（左下角）
        LatLng sw = new LatLng(center.latitude - latDelta, center.longitude - lngDelta);
        // 东北角（右上角）
        LatLng ne = new LatLng(center.latitude + latDelta, center.longitude + lngDelta);
        // Builds a square of half-side radiusM around the center. For 100 m at latitude 0:
        // latDelta = 100/111000 ≈ 0.0009009 and lngDelta is the same because cos 0 = 1. At
        // latitude 60, cos is 0.5, so lngDelta doubles to ≈ 0.0018018. The box gets wider as the
        // latitude approaches ±90.
        return new LatLngBounds(sw, ne);
    }

    // 根据一组多边形顶点，算出能把这些顶点全部框进去的矩形区域，并返回该矩形的 LatLngBounds
    // 输入：一组地图上的经纬度点（LatLng）——就是传入的多边形顶点 list。
    // 输出：一个“边界框”（LatLngBounds），它刚好把这些点都包起来。
    public final LatLngBounds boundsOfPoints(ArrayList<LatLng> list) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        // build() throws IllegalStateException when no point was included; the only caller here
        // passes at least three points.
        return builder.build();
    }

    // 检查是否接收到传递过来的数据
    public final void logInput() {
        // Logs both raw extras at error level under the tag "qob", whether or not they are null.
        Log.e("qob","mlonLat "+mlonLat+" mcoordinate "+mcoordinate);
    }

    /* ========== 初始化逻辑 ========== */

    // 读取Intent里传过来的参数
    public final void readIntentExtras() {
        Intent in = getIntent();

        // 上个页面传过来“deviceId”（设备唯一标识）
        mdeviceId = in.getStringExtra("deviceId");

        // 上个页面传过来“coordinate”（设备当前坐标）
        // 这里拿到后还没转换，在后面解析围栏点时一起转换
        mcoordinate = in.getStringExtra("coordinate");

        mlonLat = in.getStringExtra("lonLat");

        // Defaults to 1 (polygon) when the extra is missing.
        fenceKey = in.getIntExtra("fenceKey",1);

        // Radius in meters, defaulting to 100 when the extra is missing.
        radius = in.getIntExtra("radius", 100);


        // The map request therefore starts inside onCreate, before logInput and setupBackClick
        // run.
        initMap();
    }

    // 标题栏返回按钮
    public final void setupBackClick() {
        // 点左上角返回：用 ActivityUtils 关闭当前页面
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(FenceMsgDetailGActivity.this, true);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /* ========== 地图初始化与画围栏 ========== */

    // 初始化地图：当地图准备好后
    // 1) 解析围栏坐标 2) 画出围栏边界（圆形或多边形） 3) 在地图中标设备位置
    public final void initMap() {
        // Because onMapReady sets googleMap, a second call after the map is ready does nothing, so
        // fence parsing runs once per map request.
        if (googleMap == null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull GoogleMap map) {
                    setGoogleMap(FenceMsgDetailGActivity.this, map);

                    // 去掉内置缩放按钮，保持界面简洁
                    getGoogleMap(FenceMsgDetailGActivity.this).getUiSettings().setZoomControlsEnabled(false);

                    FenceMsgDetailGActivity activity = FenceMsgDetailGActivity.this;
                    // Parsing waits for this callback so that the add and moveCamera calls in the
                    // draw methods always have a map.
                    loadFencePoints(activity, getLonLat(activity));
                }
            });
        }
    }

    // 解析围栏点、画出区域、标设备位置
    public final void parseFencePoints(String wgsPolygon) {
        // A null or empty vertex string returns at once, so neither a fence nor the device marker
        // is drawn.
        if (wgsPolygon == null || wgsPolygon.isEmpty()) {
            return;
        }

        // 解析围栏坐标点
        String[] pairs = wgsPolygon.split(";");
        for (String p : pairs) {
            try {
                // 每个点格式：lon,lat
                String[] ll = p.split(",");
                // A pair that does not split into exactly two parts, such as "114.0" or "1,2,3",
                // is skipped without a message.
                if (ll.length == 2) {
                    double lon = Double.parseDouble(ll[0].trim());
                    double lat = Double.parseDouble(ll[1].trim());

                    // 转为地图显示用的坐标
                    double[] lonlat = CoordinateTransformUtil.toMapCoordinate(lon, lat);
                    // LatLng takes latitude first, so the converted pair is swapped: lonlat[1] is
                    // the latitude and lonlat[0] the longitude.
                    LatLng latLng = new LatLng(lonlat[1], lonlat[0]);
                    // points is appended to and never cleared in this class, so another call would
                    // add to the vertices already there.
                    points.add(latLng);
                }

            } catch (NumberFormatException ignore) {
                // 如果这一点坐标解析失败，忽略继续下一个
            }

            // 圆形围栏只需要第一个点
            if (fenceKey == 2) {
                // The loop breaks after the first pair even if that pair failed to parse; in that
                // case points stays empty and drawCircleFence draws nothing.
                break;
            }
        }

        // A polygon with fewer than three parsed vertices is not drawn at all; every other
        // fenceKey value takes the circle branch.
        if (fenceKey == 1){
            // 至少3个点才能形成多边形
            if (points.size() >= 3) {
                drawPolygonFence();
            }
        }else{
            drawCircleFence();
        }

        DeviceInfo tItemDeviceInfo = MyApp.getInstance().findDeviceById(mdeviceId);
        Log.e("qob","tItemDeviceInfo "+tItemDeviceInfo+" mdeviceId "+mdeviceId);

        // A marker needs both a known device id and a non-empty coordinate string; otherwise only
        // the fence is shown.
        if (tItemDeviceInfo != null && !ObjectUtils.isEmpty(mcoordinate)) {
            // The device type is turned into an index into Constant.DEVICE_MARKER_ICONS.
            int iIconPos = Utils.parseDeviceType(tItemDeviceInfo.getDeviceType());      //获取图标标志
            String[] xySplit = mcoordinate.split(",");
            Double lat = Double.valueOf(xySplit[1]);
            double[] xy = CoordinateTransformUtil.toMapCoordinate(Double.valueOf(xySplit[0]), lat);
            LatLng position = new LatLng(xy[1], xy[0]);

            // 往地图添加图标 //先自定义Marker图标
            View markerView = View.inflate(this,R.layout.item_marker,null);
            ImageView ivMarker = markerView.findViewById(R.id.iv_marker);
            ivMarker.setImageResource(Constant.DEVICE_MARKER_ICONS.get(iIconPos));

            // The inflated layout with its icon is rendered into a bitmap descriptor, so the
            // marker shows the custom view.
            BitmapDescriptor bitmapDescriptor = Utils.viewToMarkerIcon(this,markerView);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(bitmapDescriptor);
            // The marker is not kept in a field, so every call adds a new one.
            googleMap.addMarker(markerOptions);

        }

    }

    // 根据围栏类型画圆形或多边形

    // 画一个圆形围栏，并让地图镜头刚好把圆完全看进来
    public final void drawCircleFence() {
        // 圆形：只需要第一个点当圆心，用 radius 当半径
        if (circle != null) {
            // Removing and nulling the old circle keeps a redraw from stacking circles.
            circle.remove(); // 删除旧图形，避免叠加
            circle = null;
        }

        // The first vertex is the center; without one there is nothing to draw or frame.
        if (!points.isEmpty()) {
            CircleOptions circleOptions = new CircleOptions()
                    .center(points.get(0))        // 圆心：围栏第一个点
                    .radius(radius)               // 圆半径（单位：米）
                    .strokeWidth(10)              // 圆边线宽
                    .strokeColor(getResources().getColor(R.color.colorPrimary)) // 描边色
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed)); // 填充色

            circle = googleMap.addCircle(circleOptions);

            // 让摄像头包住圆（用 bounds + padding）
            LatLngBounds bounds = boundsAround(points.get(0), radius);
            // The 50-pixel padding keeps the circle's edge off the screen border. The box spans 2
            // × radius on each axis, so a 100 m circle fits inside it.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    // 画一个多边形围栏，并让地图镜头刚好把整个多边形看进来
    public final void drawPolygonFence() {
        // 多边形：至少3个点
        if (polygon != null) {
            // Removes the previous polygon so that a redraw leaves only one outline.
            polygon.remove();
            polygon = null;
        }

        // Checked again here so the method stays correct when it is called directly and not
        // through parseFencePoints.
        if (points.size() >= 3) {
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(points)                 // 按围栏点画边
                    .strokeWidth(10)
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));

            polygon = googleMap.addPolygon(polygonOptions);

            // The camera frames the bounding box of all vertices, with 50 pixels of padding.
            LatLngBounds bounds = boundsOfPoints(points);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, /*padding*/50));
        }

    }






    /* ========== 生命周期：地图页面也要把MapView通知到 ========== */
    // 这些标准方法分别在Activity各个状态变化时通知MapView，免得它白跑、占内存或耗电。

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is notified after the activity's own teardown so that it can release its
        // resources.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses map rendering while the page is not in the foreground.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes map rendering when the page returns to the foreground.
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map state in the same bundle that onCreate later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
