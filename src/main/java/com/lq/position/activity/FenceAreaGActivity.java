/*
 * Lets the user draw a geofence on a Google map: a polygon of up to four tapped points, or a
 * circle around one tapped point, chosen by TokenManager.fenceKey (1 is polygon, other values are
 * drawn as a circle). Map taps go through addPoint. It keeps each point in points in the storage
 * coordinate system and puts a red marker at the tapped spot in markers. Then redrawPolygon or
 * redrawCircle converts points back to map coordinates into transformedPoints and redraws the
 * shape. The map only exists after getMapAsync delivers it in setupMap, so restoreInitialState
 * runs from onMapReady; it either centres the camera or reloads the saved fence through
 * loadFenceString. The save action writes transformedPoints and the radius back into the
 * TokenManager singleton, which the edit screen reads when it resumes.
 */
package com.lq.position.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.lq.position.R;
import com.lq.position.databinding.ActivityFenceAreaGBinding;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.XSeekBar;

import java.util.ArrayList;
import java.util.List;

public class FenceAreaGActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until onMapReady assigns it in setupMap. The drawing methods use it whenever points is
     * non-empty, and points only fills from map taps or from loadFenceString, both of which start
     * after the map is ready.
     */
    public GoogleMap googleMap;
    public MapView mapView;
    public ActivityFenceAreaGBinding binding;
    /**
     * Fence vertices as returned by toTiandituCoordinate, the storage coordinate system, not map
     * coordinates. Kept index-aligned with markers so that removePoint can drop the same entry
     * from both lists.
     */
    public final List<LatLng> points = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    // 定义变量保存多边形对象
    public Polygon polygon;
    /**
     * Map-coordinate copy of points, rebuilt from scratch on every redraw. The save action
     * serialises this list, so it has to be refreshed after any change to points. With four or
     * more points it is reordered by angle, so its order can differ from points.
     */
    public List<LatLng> transformedPoints = new ArrayList<>();
    public Circle circle;
    /**
     * Radius handed to CircleOptions, in metres. It starts at 100 and is replaced by
     * TokenManager.fenceRadius in circle mode (initView) and by every seek bar change.
     */
    public int radius = 100;

    /**
     * Orders vertices by their angle around their mean point, sorting the list in place. Four
     * corners tapped in a crossing order, such as diagonally, therefore become a loop around the
     * centre instead of a bow-tie.
     */
    public final void sortByAngle(List<LatLng> latLngs) {
        LatLng center = centroidOf(latLngs);
        latLngs.sort(
                (p1, p2) -> compareAngles(center, p1, p2));
    }


    /**
     * Arithmetic mean of the latitudes and longitudes. With an empty list both sums stay 0 and 0/0
     * gives NaN, but sortByAngle only reaches it with four or more points.
     */
    public final LatLng centroidOf(List<LatLng> poly) {
        double lat = 0, lng = 0;
        for (LatLng p : poly) { lat += p.latitude; lng += p.longitude; }
        return new LatLng(lat / poly.size(), lng / poly.size());
    }

    /**
     * Redraw the circle based on the points
     */
    public final void redrawCircle() {
        // 移除之前的圆圈
        if (circle != null) {
            // Removing the old circle first means repeated seek bar changes or point edits leave
            // only one circle on the map. With no points left, the circle stays removed and
            // transformedPoints ends up empty, so the save action refuses it.
            circle.remove();
            circle = null;
        }
        // Every point is converted, though the circle uses only the first. toMapCoordinate returns
        // {longitude, latitude}, hence the swapped indices.
        transformedPoints = new ArrayList<>();
        for (LatLng e : points) {
            double[] latlon = CoordinateTransformUtil.toMapCoordinate(e.longitude, e.latitude);
            LatLng tLatlng = new LatLng(latlon[1], latlon[0]);
            transformedPoints.add(tLatlng);
        }

        // 根据点判断绘制形状
        if (!points.isEmpty()) {
            // Example: a seek bar value of 250 gives a 250-metre circle around the first converted
            // point, and the camera jumps to zoom 16 on that centre.
            CircleOptions circleOptions = new CircleOptions()
                    .center(transformedPoints.get(0))
                    .radius(radius)
                    .strokeWidth(10)
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));
            circle = googleMap.addCircle(circleOptions);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(transformedPoints.get(0), 16));
        }
    }

    public final void redrawPolygon() {
        // 移除之前的多边形
        if (polygon != null) {
            // Same remove-then-add pattern as redrawCircle, so at most one polygon is on the map.
            polygon.remove();
            polygon = null;
        }
        transformedPoints = new ArrayList<>();
        for (LatLng e : points) {
            double[] latlon = CoordinateTransformUtil.toMapCoordinate(e.longitude, e.latitude);
            LatLng tLatlng = new LatLng(latlon[1], latlon[0]);
            transformedPoints.add(tLatlng);
        }
        // Lists of three are left as tapped because any order of three points draws the same
        // triangle.
        if (transformedPoints.size() >= 4) {
            sortByAngle(transformedPoints);
        }

        // 根据点判断绘制形状
        if (points.size() >= 3) {
            // With fewer than three points nothing is drawn and the old polygon stays removed,
            // while the markers remain visible.
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(transformedPoints)
                    .strokeWidth(10)
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .fillColor(getResources().getColor(R.color.btn_roundbutton_blue_border_pressed));
            polygon = googleMap.addPolygon(polygonOptions);
            // The camera centres on the vertex mean at zoom 17, one step closer than the circle
            // view.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerOf(transformedPoints), 17));
        }
    }

    @Override
    public void onClick(View v) {
        // The iv_point_plus view removes the last point rather than adding one; points are only
        // added by map taps or by loading.
        switch (v.getId()) {
            case R.id.iv_point_plus:
                removePoint();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView.onCreate receives savedInstanceState before initView asks for the map.
        binding = ActivityFenceAreaGBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 启用沉浸式模式
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // 设置状态栏和导航栏的颜色为透明
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        // 创建 WindowInsetsController
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        // 设置状态栏图标为深色
        windowInsetsController.setAppearanceLightStatusBars(true);
        // 设置导航栏图标为深色
        windowInsetsController.setAppearanceLightNavigationBars(true);

        // 设置系统窗口内边距监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 获取系统窗口内边距
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 为视图添加内边距
                v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom);
                // 返回插入对象
                return insets;
            }
        });
        mapView = binding.mapAmap;
        // A MapView needs its host's lifecycle forwarded to it. This call and the overrides below
        // pass on onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);

        initView();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁 MapView，释放资源
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停 MapView，节省资源
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public final void addPoint(LatLng latLng) {
        // The tap arrives in map coordinates and is converted for storage; the result is
        // {longitude, latitude}, hence the index swap. The marker stays at the raw tap so it sits
        // exactly where the user touched.
        double[] wgs84 = CoordinateTransformUtil.toTiandituCoordinate(latLng.longitude, latLng.latitude);
        points.add(new LatLng(wgs84[1], wgs84[0]));
        Marker mark = googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        markers.add(mark);
        // 根据围栏类型分别绘制形状
        if (TokenManager.getInstance().fenceKey == 1) {
            redrawPolygon();
        } else {
            redrawCircle();
        }
    }

    /**
     * atan2 of the latitude and longitude offsets gives an angle in -π..π, so ascending order runs
     * counter-clockwise, starting just past due west. Example with center (0,0): p1 at (lat 1, lng
     * 0) gives π/2 and p2 at (lat 0, lng 1) gives 0, so p2 sorts first.
     */
    public static int compareAngles(LatLng center, LatLng p1, LatLng p2) {
        double a1 = Math.atan2(p1.latitude - center.latitude, p1.longitude - center.longitude);
        double a2 = Math.atan2(p2.latitude - center.latitude, p2.longitude - center.longitude);
        return Double.compare(a1, a2);
    }

    // 将LatLng列表转换为"经度,纬度;"格式的字符串
    public static String toLonLatString(List<LatLng> latLngList) {
        // An empty string counts as no area in the edit screen's save check, so a fence with no
        // points cannot be submitted there.
        if (latLngList == null || latLngList.isEmpty()) {
            return "";
        }
        // Output is "lng,lat" pairs joined by ';' with no trailing separator, in WGS-84. For
        // example, LatLng(48.5, 2.3) and LatLng(48.6, 2.4) (outside China) give "2.3,48.5;2.4,48.6".
        // loadFenceString parses this same layout.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < latLngList.size(); ++i) {
            LatLng latLng = latLngList.get(i);
            // Each map point is converted back for storage, so the string uses the same coordinate
            // system as points.
            double[] wgs84 = CoordinateTransformUtil.toTiandituCoordinate(latLng.longitude, latLng.latitude);
            // 注意：经度在前，纬度在后
            sb.append(wgs84[0]).append(",").append(wgs84[1]);
            if (i < latLngList.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Same arithmetic as centroidOf: the result is the mean. Empty input gives NaN.
     */
    public final LatLng centerOf(List<LatLng> poly) {
        double lat = 0, lng = 0;
        for (LatLng p : poly) { lat += p.latitude; lng += p.longitude; }
        return new LatLng(lat / poly.size(), lng / poly.size());
    }

    /**
     * Undoes the last tap. Because points and markers are parallel, removing index size-1 from
     * both keeps them aligned. The marker is taken off the map before its list entry is dropped,
     * so the reference is not lost first. An empty list does nothing.
     */
    public final void removePoint() {
        if (points.isEmpty()) { return; }
        // 取出最后一个点的索引
        int lastPointIndex = points.size() - 1;
        // 取出最后一个点
        points.remove(lastPointIndex);

        // 取出最后一个点的Marker
        markers.get(lastPointIndex).remove();
        // 移除最后一个点的Marker
        markers.remove(lastPointIndex);
        // 根据围栏类型分别绘制形状
        if (TokenManager.getInstance().fenceKey == 1) {
            redrawPolygon();
        } else {
            redrawCircle();
        }
    }

    /**
     * Runs from onMapReady, so googleMap is set. With fenceMode 0 no saved area is loaded and the
     * camera only centres on TokenManager's latitude and longitude; a value of exactly 0.0 in
     * either one skips the move. Any other mode reloads fenceAreaLatLon.
     */
    public final void restoreInitialState() {
        Log.e("qob", "fenceAreaLatLon " + TokenManager.getInstance().fenceAreaLatLon);
        if (TokenManager.getInstance().fenceMode == 0) {
            // 恢复默认值后，自定中定位到当前设置的地图中心点
            if (TokenManager.getInstance().latitude != 0.0 && TokenManager.getInstance().longitude != 0.0) {
                double[] latlon = CoordinateTransformUtil.toMapCoordinate(TokenManager.getInstance().longitude,
                        TokenManager.getInstance().latitude);
                LatLng tLatlng = new LatLng(latlon[1], latlon[0]);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tLatlng, 16));
            }
        } else {
            // 根据数据加载Marker到地图
            loadFenceString(TokenManager.getInstance().fenceAreaLatLon);
        }
    }

    /**
     * Wires the title bar's back arrow and save action, the remove-point button and the radius
     * seek bar.
     */
    public final void setupListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(FenceAreaGActivity.this, true);
            }
        });
        binding.titlebar.addAction(new TitleBar.TextAction(getString(R.string.titlebar_save)) {
            @Override
            public void performAction(View view) {
                // A polygon needs three converted points and a circle needs one. The stored area
                // holds them back in WGS-84. For polygons fenceRadius is set to 0, and the
                // edit screen raises it to 100 when switching to round.
                if (TokenManager.getInstance().fenceKey == 1) {
                    if (transformedPoints.size() < 3) {
                        ToastUtils.showShort(R.string.fence_error_area);
                    } else {
                        // Saving here only writes TokenManager and closes the screen; the edit
                        // screen's own save action sends the request.
                        TokenManager.getInstance().fenceAreaLatLon = toLonLatString(transformedPoints);
                        TokenManager.getInstance().fenceRadius = 0; // 多边形围栏时，半径赋值为0
                        finish();
                    }
                } else {
                    if (transformedPoints.isEmpty()) {
                        ToastUtils.showShort(R.string.fence_error_area);
                    } else {
                        TokenManager.getInstance().fenceAreaLatLon = toLonLatString(transformedPoints);
                        TokenManager.getInstance().fenceRadius = radius; // 圆形围栏时，保存半径
                        finish();
                    }
                }
            }
        });
        binding.ivPointPlus.setOnClickListener(this);

        binding.xseekbarRadius.setOnSeekBarListener(new XSeekBar.OnSeekBarListener() {
            @Override
            public void onValueChanged(XSeekBar xSeekBar, int value) {
                // Each seek bar change redraws at once. With no point placed, the old circle is
                // removed and nothing new is drawn. In polygon mode initView hides the row that
                // holds the bar.
                radius = value;
                redrawCircle();
            }
        });
    }

    public final void setupMap() {
        // The map is only requested while none has been delivered.
        if (googleMap == null) {
            // 异步加载地图
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull GoogleMap map) {
                    // googleMap is assigned before restoreInitialState and the click listener,
                    // because both draw on it.
                    googleMap = map;
                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                    restoreInitialState();
                    googleMap.setOnMapClickListener(latLng -> {
                        handleMapClick(latLng);
                    });
                }
                // 监听地图点击事件
                private void handleMapClick(LatLng latLng) {
                    Log.e("qob", "onMapClick " );
                    // 多边形最多4个点，圆形只取1个点
                    if (TokenManager.getInstance().fenceKey == 1) {
                        if (points.size() < 4) {
                            addPoint(latLng);
                        } else {
                            Toast.makeText(FenceAreaGActivity.this, R.string.fence_error_maxpoint4, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // In circle mode extra taps are ignored without a message. The existing
                        // point must be removed before a new centre can be placed.
                        if (points.size() < 1) {
                            addPoint(latLng);
                        }
                    }
                }
            });
        }
    }

    /**
     * setupMap only starts the asynchronous load, so radius below is set before onMapReady can
     * draw a reloaded circle.
     */
    public final void initView() {
        setupMap();

        if (TokenManager.getInstance().fenceKey == 1) {
            binding.rlCycleSetting.setVisibility(View.GONE);
        } else {
            // Circle mode puts the saved radius into both the field and the seek bar, so a
            // reloaded circle and the slider agree.
            radius = TokenManager.getInstance().fenceRadius;
            binding.rlCycleSetting.setVisibility(View.VISIBLE);
            binding.xseekbarRadius.setDefaultValue(TokenManager.getInstance().fenceRadius);
        }
    }

    // 从字符串中提取经纬度点并设置到地图
    public final void loadFenceString(String fenceStr) {
        // 迭代fenceStr数组，添加经纬度点到points
        if (fenceStr == null || fenceStr.isEmpty()) return;
        // Expects the toLonLatString layout. Example: "2.3,48.5;2.4,48.6" yields points (48.5,
        // 2.3) and (48.6, 2.4). An entry without exactly one comma is skipped, as is one whose
        // numbers fail to parse.
        String[] pointsStr = fenceStr.split(";");
        // For fenceKey 2 the loop stops after the first entry whether or not it parsed, so a
        // malformed first entry leaves the circle without a centre.
        for (String pointStr : pointsStr) {
            try {
                String[] vertexStr = pointStr.split(",");
                if (vertexStr.length == 2) {
                    double lng = Double.parseDouble(vertexStr[0].trim());
                    double lat = Double.parseDouble(vertexStr[1].trim());
                    LatLng latLng = new LatLng(lat, lng);
                    // The stored value goes into points unconverted, while its marker is placed at
                    // the converted map position. This matches how addPoint fills both lists and
                    // keeps them index-aligned.
                    this.points.add(latLng);

                    // 为每个点添加标注
                    double[] latlon = CoordinateTransformUtil.toMapCoordinate(lng, lat);
                    LatLng tLatlng = new LatLng(latlon[1], latlon[0]);
                    MarkerOptions pointMarkerOption =
                            new MarkerOptions().position(tLatlng).
                                    icon(BitmapDescriptorFactory.
                                            defaultMarker(BitmapDescriptorFactory.HUE_RED));
                    Marker pointMarker = googleMap.addMarker(pointMarkerOption);
                    markers.add(pointMarker);
                }
            } catch (NumberFormatException e) {
                // 忽略无效的数字格式
            }
            // 圆形围栏就只用解析第一个点
            if (TokenManager.getInstance().fenceKey == 2) break;
        }

        // A polygon is drawn only with three or more loaded points. A circle is redrawn
        // regardless, which draws nothing if no point parsed.
        if (TokenManager.getInstance().fenceKey == 1) {
            if (this.points.size() >= 3) {
                redrawPolygon();
            }
        } else {
            redrawCircle();
        }

    }
}
