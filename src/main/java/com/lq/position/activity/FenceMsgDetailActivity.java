/*
 * Shows one fence alarm on an AMap map: the fence outline and, when the device is known, a device
 * marker at the alarm position. onCreate passes the saved state to the MapView and gets the AMap
 * through setupMap. Only then does it call parseIntent, because drawFence needs aMap. drawFence
 * parses the "lonLat" extra into the points field, then draws a polygon when fenceKey is 1 and a
 * circle around the first point otherwise, and each drawing moves the camera to fit it. The
 * activity's lifecycle calls are passed on to the MapView.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.core.Constant;
import com.lq.position.databinding.ActivityFenceMsgDetailBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.utils.CoordinateTransformUtil;
import com.lq.position.utils.Utils;

import java.util.ArrayList;

public class FenceMsgDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public ActivityFenceMsgDetailBinding binding;

    public MapView mapView;
    public AMap aMap;
    /**
     * Fence points after conversion for the map, in parse order; drawFence appends to it and both
     * drawing methods read it.
     */
    public ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Current overlays; each drawing method removes its previous overlay before adding a new one.
     */
    public Polygon polygon;
    public Circle circle;
    /**
     * Radius handed to CircleOptions, replaced by the "radius" extra in parseIntent.
     */
    public int radius = 100; // Default radius for circle
    public String coordinate;
    public String lonLat;
    /**
     * A value of 1 gives a polygon, and any other value is drawn as a circle.
     */
    public int fenceKey;
    public String deviceId;

    /**
     * 从坐标数组生成合适的 LatLngBounds
     *
     * @param points 多边形的坐标点列表
     * @return 包含所有坐标点的边界
     */
    public final LatLngBounds createPolygonBounds(ArrayList<LatLng> points) {
        // The builder grows a box around each point. For example, (lat 1, lng 2), (3, 1) and (2,
        // 4) give a southwest corner of (1, 1) and a northeast corner of (3, 4).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    public final LatLngBounds createCircleBounds(LatLng center, double radius) {
        // Approximates the circle's bounding box in degrees, using 111000 m per degree of latitude
        // and longitude degrees that shrink by cos(latitude). For radius 100 at latitude 60°,
        // latOffset ≈ 0.0009009 and lonOffset ≈ 0.0018018, so the box is about 200 m on each side.
        // Near the poles the cosine nears 0 and lonOffset grows very large.
        double latOffset = radius / 111000; // 纬度每度约 111km
        double lonOffset = radius / (111000 * Math.cos(Math.toRadians(center.latitude))); // 经度需要根据纬度调整

        LatLng southwest = new LatLng(center.latitude - latOffset, center.longitude - lonOffset);
        LatLng northeast = new LatLng(center.latitude + latOffset, center.longitude + lonOffset);

        return new LatLngBounds(southwest, northeast);
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        coordinate = intent.getStringExtra("coordinate");
        lonLat = intent.getStringExtra("lonLat");
        // A missing fenceKey defaults to 1 (polygon) and a missing radius to 100. Both must be set
        // before drawFence runs, because it and drawCircle read them.
        fenceKey = intent.getIntExtra("fenceKey", 1);
        radius = intent.getIntExtra("radius", 100);
        Log.e("qob", "mlonLat " + lonLat + " mcoordinate " + coordinate);
        // Drawing happens during onCreate, where aMap was already obtained by setupMap.
        drawFence(lonLat);
    }

    public final void initListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                ActivityUtils.finishActivity(FenceMsgDetailActivity.this, true);
            }
        });
    }

    /**
     * 初始化AMap对象。
     */
    public final void initMap() {
        // getMap is called only once, and later calls reuse the same AMap.
        if (aMap == null) {
            aMap= mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮
        }
    }

    /**
     * 设置一些amap的属性。
     */
    public final void setupMap() {
        initMap();
    }

    /**
     * 绘制围栏，并把设备位置标记到地图上
     *
     * @param lonLat 围栏坐标点
     */

    public final void drawFence(String lonLat) {
        // An absent or empty lonLat draws nothing, not even the device marker.
        if (lonLat == null || lonLat.isEmpty()) {
            return;
        }
        // Segments are split on ";" and each must hold exactly two comma-separated numbers, so
        // "x1,y1;x2,y2" gives two points. A segment with another count is skipped, and a
        // non-numeric one is dropped by the catch. Of the converted result, index 1 becomes
        // latitude and index 0 longitude.
        String[] latlonArr = lonLat.split(";");
        for (String singleLatlon : latlonArr)  {
            try {
                String[] latlon = singleLatlon.split(",");
                if (latlon.length == 2) {
                    double[] gps84ToGcj02 = CoordinateTransformUtil.toMapCoordinate(Double.parseDouble(latlon[0].trim()), Double.parseDouble(latlon[1].trim()));
                    LatLng point = new LatLng(gps84ToGcj02[1], gps84ToGcj02[0]);
                    points.add(point);
                }
            } catch (NumberFormatException e) {
            }
            // With fenceKey 2 the loop stops after the first segment even if it did not parse;
            // points then stays empty and drawCircle returns without drawing.
            if( fenceKey == 2 ) {
                break; // 圆形围栏只需要中心点
            }
        }
        // A polygon needs at least 3 parsed points, otherwise nothing is drawn. Every fenceKey
        // other than 1 takes the circle branch, which uses only the first point.
        if (fenceKey == 1) {
            if (points.size() >= 3) {
                drawPolygon();
            }
        } else {
            drawCircle();
        }
        // The marker needs the device to be found by id in MyApp, for its type icon, and a
        // non-empty "coordinate" extra.
        DeviceInfo tItemDeviceInfo = MyApp.getInstance().findDeviceById(deviceId);
        Log.e("qob", "tItemDeviceInfo " + tItemDeviceInfo + " mdeviceId " + deviceId);
        if (tItemDeviceInfo != null && !ObjectUtils.isEmpty(coordinate)) {
            int iconIndex = Utils.parseDeviceType(tItemDeviceInfo.getDeviceType());
            // The coordinate is a single comma-separated pair, converted the same way as the fence
            // points.
            String[] latlon = coordinate.split(",");
            double[] gps84ToGcj02 = CoordinateTransformUtil.toMapCoordinate(Double.parseDouble(latlon[0]), Double.parseDouble(latlon[1]));
            Double lat = gps84ToGcj02[1];
            Double lng = gps84ToGcj02[0];
            LatLng sourceLatLng = new LatLng(lat, lng);
            // The marker bitmap is rendered from the item_marker layout, with the icon chosen from
            // Constant.DEVICE_MARKER_ICONS by the index derived from the device type.
            View markerView = View.inflate(this, R.layout.item_marker, null);
            ImageView iv_marker = markerView.findViewById(R.id.iv_marker);
            iv_marker.setImageResource(Constant.DEVICE_MARKER_ICONS.get(iconIndex));
            Log.e("qob", "lat " + lat + " lng " + lng + " " + iconIndex + " iconIndex");
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(sourceLatLng)
                    .icon(BitmapDescriptorFactory.fromView(markerView));
            aMap.addMarker(markerOptions); // 添加标记
        }
    }

    /**
     * 在地图上绘制圆形
     */
    public final void drawCircle() {
        if (circle != null) {
            // 如果已经绘制过圆形，先移除旧的圆
            circle.remove();
            circle = null;
        }

        // 确保有中心点
        if (points.isEmpty()) {
            return;
        }

        // The circle is centred on the first parsed point, with the radius from the extra or the
        // default 100.
        LatLng center = points.get(0);
        CircleOptions circleOptions = new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeWidth(10)
                .strokeColor(getResources().getColor(R.color.colorPrimary))
                .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));

        circle = aMap.addCircle(circleOptions);

        // moveCamera jumps without animation so that the whole approximate circle box is visible.
        LatLngBounds bounds = createCircleBounds(center, radius);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50)); // 50 像素的内边距
    }

    /**
     * 在地图上绘制A,B多边形
     */
    public final void drawPolygon() {
        if (polygon != null) {
            // 如果已经绘制过多边形，先移除旧的多边形
            polygon.remove();
            polygon = null;
        }

        // 确保至少有三个点来构成一个多边形
        if (points.size() < 3) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions()
                .addAll(points)
                .strokeWidth(10)
                .strokeColor(getResources().getColor(R.color.colorPrimary))
                .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));

        polygon = aMap.addPolygon(polygonOptions);

        // Frames every polygon point at once, without animation.
        LatLngBounds bounds = createPolygonBounds(points);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50)); // 50 像素的内边距
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFenceMsgDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //给根布局添加 padding 避免显示在状态栏之下
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        mapView = binding.mapAmap;
        // The MapView must receive onCreate with the saved state before setupMap calls getMap.
        mapView.onCreate(savedInstanceState);
        setupMap();
        // parseIntent draws straight away, so it must follow setupMap; initListeners only wires
        // the back button.
        parseIntent();
        initListeners();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each lifecycle override passes the call to the MapView, so the map pauses, resumes, saves
     * its state and releases its resources along with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


}
