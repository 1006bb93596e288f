/*
 * Lets the user draw a geofence on an AMap map and stores it in the TokenManager singleton as a
 * point string plus a radius. When fenceKey is 1 the fence is a polygon of three or four tapped
 * points; for any other value it is a circle around one tapped point, with its radius taken from
 * the seek bar. Map taps go through onMapClick to addPoint, which records the point and redraws
 * through drawPolygon or drawCircle. Those redraws also rebuild fencePoints, which the title bar
 * save action writes out through joinPoints. When fenceMode is not 0, parsePoints first reloads
 * the stored string so an existing fence can be edited.
 */
package com.lq.position.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityFenceAreaBinding;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.XSeekBar;

import java.util.ArrayList;
import java.util.List;

public class FenceAreaActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityFenceAreaBinding binding;
    private MapView mapView;
    /**
     * Set by initMap. Every drawing and camera method dereferences it, so none of them may run
     * before setupViews.
     */
    private AMap aMap;
    /**
     * At most one polygon and one circle are on the map, because each draw method removes the
     * previous shape before adding a new one.
     */
    private Polygon polygon;
    private Circle circle;
    /**
     * Points in the coordinates produced by toTiandituCoordinate, kept in the order they were
     * added; parsePoints fills it with stored values in that same form.
     */
    private List<LatLng> selectedPoints = new ArrayList<>();
    /**
     * Holds one marker per entry of selectedPoints, at the same index. Each marker is placed at
     * map coordinates.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * A map-coordinate copy of selectedPoints that each draw call replaces with a new list. In
     * polygon mode with four points it is reordered by angle, so its order can differ from
     * selectedPoints.
     */
    private List<LatLng> fencePoints = new ArrayList<>();
    /**
     * In circle mode, setupViews overwrites the initial 100 with fenceRadius before anything is
     * drawn. Polygon mode saves 0 instead of this value.
     */
    private int radius = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFenceAreaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 启用边框到边框（Edge-to-Edge）
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // 设置状态栏和导航栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 设置状态栏和导航栏图标颜色
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);

        // 根据系统栏设置根视图的内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Only top and bottom padding are applied, so content clears the status and
                // navigation bars while left and right padding stay at zero.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        mapView = binding.mapAmap;
        // MapView has to receive the activity's own lifecycle calls, starting here with the saved
        // state; the overrides below forward the rest.
        mapView.onCreate(savedInstanceState);
        // mapView.onCreate must run before setupViews, because initMap calls getMap. setupViews
        // must precede moveToInitialLocation, which needs aMap and the radius loaded from fenceRadius.
        setupViews();
        moveToInitialLocation();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its own state in the bundle it later receives in
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    private void moveToInitialLocation() {
        Log.e("qob","fenceAreaLatLon "+TokenManager.getInstance().fenceAreaLatLon);
        // The camera moves only when both latitude and longitude are non-zero, so a 0.0 coordinate leaves the
        // default view.
        if(TokenManager.getInstance().fenceMode == 0){
            if (TokenManager.getInstance().latitude != 0.0 && TokenManager.getInstance().longitude != 0.0) {
                // toMapCoordinate takes longitude first and returns [longitude, latitude], so
                // index 1 becomes the LatLng latitude.
                double[] gdLatLng = CoordinateTransformUtil.toMapCoordinate(TokenManager.getInstance().longitude, TokenManager.getInstance().latitude);
                LatLng mapPoint = new LatLng(gdLatLng[1], gdLatLng[0]);
                // Zoom 16 is the level drawCircle also uses; drawPolygon zooms to 17.
                aMap.moveCamera( CameraUpdateFactory.newLatLngZoom(mapPoint, 16));
            }
        } else {
            // Rebuilds points, markers and the shape from the stored string. The camera only moves
            // if a shape actually gets drawn.
            parsePoints(TokenManager.getInstance().fenceAreaLatLon);
        }
    }

    private void setupListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(FenceAreaActivity.this,true);
            }
        });
        binding.titlebar.addAction(new TitleBar.TextAction(getString(R.string.titlebar_save)) {
            @Override
            public void performAction(View view) {
                // fencePoints is refreshed only by drawPolygon or drawCircle. What gets saved is
                // the drawn list, in angle order when there are four points, back in WGS-84.
                if (TokenManager.getInstance().fenceKey == 1) {
                    // Three corners is the same threshold drawPolygon uses for drawing, so the
                    // save is refused while no polygon is shown.
                    if (fencePoints.size() < 3) {
                        ToastUtils.showShort(R.string.fence_error_area);
                    } else {
                        TokenManager.getInstance().fenceAreaLatLon = joinPoints(fencePoints);
                        // The stored radius is reset to 0 for a polygon fence, so a value left
                        // over from an earlier circle is not kept.
                        TokenManager.getInstance().fenceRadius = 0;
                        finish();
                    }
                } else {
                    // Only the first entry of fencePoints is the circle centre, but joinPoints
                    // writes out the whole list.
                    if (fencePoints.isEmpty()) {
                        ToastUtils.showShort(R.string.fence_error_area);
                    } else {
                        TokenManager.getInstance().fenceAreaLatLon = joinPoints(fencePoints);
                        TokenManager.getInstance().fenceRadius = radius; // radius 为电子围栏的半径
                        finish();
                    }
                }
            }
        });
        //删除一个点位
        binding.ivPointPlus.setOnClickListener(this);
        //修改半径
        binding.xseekbarRadius.setOnSeekBarListener(new XSeekBar.OnSeekBarListener() {
            @Override
            public void onValueChanged(XSeekBar xSeekBar, int i) {
                // Each move redraws the circle and recentres the camera on it. Before a centre
                // exists, drawCircle only clears fencePoints.
                radius = i;
                drawCircle();
            }
        });

    }

    /**
     * Polygon mode (fenceKey == 1) accepts at most four points. Otherwise only the first click counts,
     * and later clicks are silently ignored until that point is removed.
     */
    private void onMapClick(LatLng point) {
        Log.e("qob","onMapClick ");
        if (TokenManager.getInstance().fenceKey == 1) {
            if (selectedPoints.size() < 4) {
                addPoint(point);
            } else {
                Toast.makeText(this, R.string.fence_error_maxpoint4, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (selectedPoints.size() < 1) {
                addPoint(point);
            }
        }
    }

    /**
     * selectedPoints and markers must stay index-aligned, because removeLastPoint removes the same
     * index from both. The stored point is the value passed through
     * CoordinateTransformUtil.toTiandituCoordinate, but the marker sits at the raw click position.
     */
    private void addPoint(LatLng point) {
        // 转换坐标
        double[] wgs84LatLng = CoordinateTransformUtil.toTiandituCoordinate(point.longitude, point.latitude);
        // The converter returns [longitude, latitude], so the indices are swapped when building
        // the LatLng.
        LatLng wgs84Point = new LatLng(wgs84LatLng[1], wgs84LatLng[0]);
        selectedPoints.add(wgs84Point);
        // 添加 Marker
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        markers.add(marker);
        // 根据边界类型绘制多边形或圆形
        if (TokenManager.getInstance().fenceKey == 1) { // 多点类型
            // Redrawing after every tap keeps fencePoints current. With fewer than three points,
            // drawPolygon only rebuilds the list.
            drawPolygon();
        } else { // 圆形类型
            drawCircle();
        }
    }

    /**
     * Reads the stored "longitude,latitude;..." string into selectedPoints without conversion and
     * places a marker for each point at its toMapCoordinate position. For example, "10.5,20.25"
     * yields latitude 20.25 and longitude 10.5.
     */
    private void parsePoints(String points) {
        if(points == null || points.isEmpty()){
            return;
        }
        String[] pointArray = points.split(";");
        for (String point : pointArray) {
            try {
                String[] latLng = point.split(",");
                // An entry that does not split into exactly two fields is skipped rather than
                // rejected. An empty entry from ";;" splits to one field and is skipped this way.
                if (latLng.length == 2) {
                    double lat = Double.parseDouble(latLng[1].trim());
                    double lng = Double.parseDouble(latLng[0].trim());
                    LatLng wgs84Point = new LatLng(lat, lng); // 注意顺序：纬度在前，经度在后
                    // A point and its marker are only added after both parses succeed, which keeps
                    // selectedPoints and markers the same length.
                    selectedPoints.add(wgs84Point);

                    double[] gdLatLng = CoordinateTransformUtil.toMapCoordinate(lng, lat);
                    LatLng mapPoint = new LatLng(gdLatLng[1], gdLatLng[0]); // 设置初始位置
                    // 添加 Marker
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .position(mapPoint)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    markers.add(marker);
                }
            } catch (NumberFormatException e) {
                // 忽略格式错误的点位
            }
            // When fenceKey is 2 only the first entry is read, even if it was malformed. In that case no
            // point is loaded at all.
            if (TokenManager.getInstance().fenceKey == 2) {
                break;
            }
        }

        if (TokenManager.getInstance().fenceKey == 1) {
            // With fewer than three stored corners nothing is drawn and fencePoints stays empty.
            // Saving stays refused until taps add enough points.
            if (selectedPoints.size() >= 3) {
                drawPolygon();
            }
        } else {
            // Called even when no point was loaded; drawCircle then only clears the list.
            drawCircle();
        }
    }

    private void initMap() {
        // The null check means the setup, including registering the click listener, happens once
        // per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(this::onMapClick);
        }
    }

    private void setupViews() {
        initMap();
        if (TokenManager.getInstance().fenceKey == 1) {
            binding.rlCycleSetting.setVisibility(View.GONE);
        } else {
            // This replaces the default of 100. A fenceRadius of 0 draws a zero-radius circle.
            radius = TokenManager.getInstance().fenceRadius;  // 设置默认半径为当前值
            binding.rlCycleSetting.setVisibility(View.VISIBLE);
            // Starts the slider at the stored radius, so the slider and the radius field begin
            // from the same value.
            binding.xseekbarRadius.setDefaultValue(TokenManager.getInstance().fenceRadius);
        }
    }

    //删除一个点位
    private void removeLastPoint() {
        // When the lists are empty, the delete button does nothing.
        if (selectedPoints.isEmpty()) return;
        int lastIndex = selectedPoints.size() - 1;
        selectedPoints.remove(lastIndex);
        // The marker must be removed from the map before its list entry is dropped; otherwise it
        // stays drawn with no reference left to remove it.
        markers.get(lastIndex).remove();
        markers.remove(lastIndex);

        // Redraws with one point fewer. A polygon below three points disappears, and a circle
        // whose only point was removed is not redrawn.
        if (TokenManager.getInstance().fenceKey == 1) { // 多点类型
            drawPolygon();
        } else { // 圆形类型
            drawCircle();
        }
    }

    private void drawCircle() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        // Using a fresh list means fencePoints mirrors selectedPoints as of the last draw.
        fencePoints = new ArrayList<>();
        for (LatLng latLng : selectedPoints) {
            double[] gdLatLng = CoordinateTransformUtil.toMapCoordinate(latLng.longitude, latLng.latitude);
            LatLng mapPoint = new LatLng(gdLatLng[1], gdLatLng[0]);
            fencePoints.add(mapPoint);
        }
        // The first point is the centre; any further points are converted but not drawn.
        if (!selectedPoints.isEmpty()) {
            // 添加圆形
            CircleOptions circleOptions = new CircleOptions()
                    .center(fencePoints.get(0))  // 设置圆心
                    .radius(radius)  // 设置半径
                    .strokeWidth(10)
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));

            circle = aMap.addCircle(circleOptions);
            // The camera is recentred at zoom 16 on every redraw, including each seek bar change.
            aMap.moveCamera( CameraUpdateFactory.newLatLngZoom(fencePoints.get(0), 16));
        }
    }

    private void drawPolygon() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        fencePoints = new ArrayList<>();
        for (LatLng latLng : selectedPoints) {
            double[] gdLatLng = CoordinateTransformUtil.toMapCoordinate(latLng.longitude, latLng.latitude);
            LatLng mapPoint = new LatLng(gdLatLng[1], gdLatLng[0]);
            fencePoints.add(mapPoint);
        }
        if (fencePoints.size() >= 4) {
            // Only fencePoints is reordered, so the outline goes around the centre instead of
            // following tap order. selectedPoints and markers keep tap order, so removeLastPoint
            // still removes the last tapped point. Three points form the same triangle in any
            // order, so they are not sorted.
            sortPointsByAngle(fencePoints);
        }

        // Three is the smallest polygon. With fewer points the old shape stays removed and the
        // camera does not move.
        if (selectedPoints.size() >= 3) {
            // 添加多边形
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(fencePoints)
                    .strokeWidth(10)
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));

            polygon = aMap.addPolygon(polygonOptions);
            // The camera centres at zoom 17 on the vertex average from computeCenterLatLng.
            aMap.moveCamera( CameraUpdateFactory.newLatLngZoom(computeCenterLatLng(fencePoints), 17));
        }
    }

    // 计算多边形的中心点
    private LatLng computeCenterLatLng(List<LatLng> points) {
        // Takes the plain mean of the vertices, not the area centroid. For example, (0,0), (0,2),
        // (2,2) and (2,0) give (1,1). Its only caller passes at least three points, so the
        // division is never by zero.
        double lat = 0, lng = 0;
        for (LatLng latLng : points) {
            lat += latLng.latitude;
            lng += latLng.longitude;
        }
        return new LatLng(lat / points.size(), lng / points.size());
    }

    // 计算中心点
    private LatLng computeCenter(List<LatLng> points) {
        // Uses the same arithmetic mean as computeCenterLatLng; here it only serves as the pivot
        // for the angle sort, which runs on four points.
        double centerLat = 0;
        double centerLng = 0;
        // Calculate the center point of the polygon
        for (LatLng point : points) {
            centerLng += point.longitude;
            centerLat += point.latitude;
        }
        centerLng /= points.size();
        centerLat /= points.size();
        return new LatLng(centerLat, centerLng);
    }

    // 根据中心点排序点
    private void sortPointsByAngle(List<LatLng> points) {
        LatLng center = computeCenter(points);
        // List.sort reorders the caller's list in place, which is how drawPolygon's fencePoints
        // ends up sorted.
        points.sort((o1, o2) -> compareAngle(center, o1, o2));
    }

    // 比较角度
    private static int compareAngle(LatLng center, LatLng point1, LatLng point2) {
        // atan2 of the latitude and longitude offsets gives a direction in (-π, π], so ascending
        // order runs counterclockwise starting just past due west. With centre (0,0), points to
        // the south, east, north and west get -π/2, 0, π/2 and π, and are ordered in that
        // sequence.
        double angle1 = Math.atan2(point1.latitude - center.latitude, point1.longitude - center.longitude);
        double angle2 = Math.atan2(point2.latitude - center.latitude, point2.longitude - center.longitude);
        return Double.compare(angle1, angle2);
    }

    @Override
    public void onClick(View view) {
        // Only the delete button is routed here; the title bar and seek bar use their own
        // listeners.
        if(view.getId()==R.id.iv_point_plus){
            removeLastPoint();
        }
    }

    /**
     * 将 fencePoints 转换为字符串
     * 格式：经度,纬度;经度,纬度;...
     */
    public static String joinPoints(List<LatLng> points) {
        // Null or empty input yields "", which parsePoints treats as having no points. ";" goes
        // only between entries. The points are on the map; they are written in WGS-84, as every
        // reader of the stored area takes it.
        if (points == null || points.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // For points that convert to (10.5, 20.25) and (11.0, 21.0) as longitude, latitude, the
        // result is "10.5,20.25;11.0,21.0", which parsePoints splits back into the same two
        // entries.
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            // Each point goes through toTiandituCoordinate once, the same converter addPoint
            // applies before storing a tap.
            double[] wgs84 = CoordinateTransformUtil.toTiandituCoordinate(point.longitude, point.latitude);
            stringBuilder.append(wgs84[0]) // 注意顺序：经度在前，纬度在后
                    .append(",")
                    .append(wgs84[1]);
            if (i < points.size() - 1) {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

}
