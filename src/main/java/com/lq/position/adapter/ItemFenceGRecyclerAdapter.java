/*
 * Lists electronic fences and draws each one on a Google Map embedded in its row. bindData sets
 * the title and the edit and unbind click targets, makes sure the row's MapView sits in the row's
 * container and has been created and resumed once, then requests the map asynchronously and hands
 * it to drawFenceOnMap. That method clears the map, parses the fence's "lng,lat;..." string with
 * parseLonLat, and draws either a circle framed by createBounds or a polygon framed by
 * buildBounds. Colors are read from context, which only the two-argument constructor supplies.
 */
package com.lq.position.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.lq.position.R;
import com.lq.position.entity.ElectronicFenceDTO;
import com.lq.position.utils.CoordinateTransformUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 电子围栏列表Adapter，每项用 MapView 嵌入 Google Map
 */
public class ItemFenceGRecyclerAdapter extends BaseRecyclerAdapter<ElectronicFenceDTO> {

    public RecyclerViewHolder.OnViewItemClickListener clickListener;

    /**
     * drawFenceOnMap reads its colors through this; the no-argument constructor leaves it null.
     */
    public Context context;

    public ItemFenceGRecyclerAdapter() {
    }

    public ItemFenceGRecyclerAdapter(Collection<ElectronicFenceDTO> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_fence_g;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, ElectronicFenceDTO item) {
        holder.text(R.id.tv_fence_title, item.getFenceName());
        holder.click(R.id.iv_fence_edit, clickListener, item, position);
        holder.click(R.id.iv_fence_unbind, clickListener, item, position);

        RelativeLayout rlCell = holder.findViewById(R.id.rl_fence_cell);
        MapView mapView = holder.findViewById(R.id.map_fence_item);

        // MapView 从旧容器移走，释放给新容器
        ViewGroup oldParent = (ViewGroup) mapView.getParent();
        // The view is detached only from a parent other than this row's container; if it already
        // sits in rlCell, it stays where it is.
        if (oldParent != null && oldParent != rlCell) {
            oldParent.removeView(mapView);
        }

        // 未挂载时加入容器
        if (mapView.getParent() == null) {
            // 清理容器中残留的其他 View
            rlCell.removeAllViews();
            // removeAllViews runs only when the MapView was detached, so a container that already
            // holds it keeps its other children.
            rlCell.addView(mapView);
        }
        // The tag marks an instance whose onCreate and onResume have already run, so rebinding the
        // row does not repeat them; onCreate receives no saved state.
        if (mapView.getTag() == null) {
            // 首次使用该 MapView 实例，完整初始化
            mapView.onCreate(null);
            mapView.onResume();
            mapView.setTag("init");
        }

        // Each bind registers its own callback, which draws the item captured at that bind.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                drawFenceOnMap(item, googleMap);
            }
        });
    }

    public final void drawFenceOnMap(ElectronicFenceDTO fence, GoogleMap map) {
        // The map view is reused between items, so drop the previous item's overlays
        map.clear();
        ArrayList<LatLng> points = parseLonLat(fence.getLonLat());

        // Key 2 means a circle (drawn when a point parses); every other key is treated as a polygon.
        if (fence.getFenceKey() == 2 && !points.isEmpty()) {
            // 圆形围栏
            LatLng center = points.get(0);
            map.addCircle(new CircleOptions()
                    .center(center)
                    .radius(fence.getRadius())
                    .strokeWidth(10f)
                    .strokeColor(context.getColor(R.color.colorPrimary))
                    .fillColor(context.getColor(R.color.btn_roundbutton_blue_border_pressed)));

            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    createBounds(center, fence.getRadius()), 50));
        } else {
            // 多边形围栏
            if (points == null || points.size() < 3) return;

            // Reached only with three or more points; with fewer, the method has already returned,
            // leaving the map cleared and the camera where it was.
            map.addPolygon(new PolygonOptions()
                    .addAll(points)
                    .strokeWidth(10f)
                    .strokeColor(context.getColor(R.color.colorPrimary))
                    .fillColor(context.getColor(R.color.btn_roundbutton_blue_border_pressed)));

            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    buildBounds(points), 50));
        }
    }

    /**
     * Approximates a square around the circle, taking a degree of latitude as 111000 m and
     * shrinking longitude degrees by cos(latitude). For a radius of 1110 m at latitude 60,
     * latDelta is 0.01 and lngDelta is 1110 / (111000 * 0.5) = 0.02.
     */
    public final LatLngBounds createBounds(LatLng center, double radiusMeters) {
        double latDelta = radiusMeters / 111000.0;
        double lngDelta = radiusMeters / (111000.0 * Math.cos(Math.toRadians(center.latitude)));
        LatLng sw = new LatLng(center.latitude - latDelta, center.longitude - lngDelta);
        LatLng ne = new LatLng(center.latitude + latDelta, center.longitude + lngDelta);
        return new LatLngBounds(sw, ne);
    }

    public final LatLngBounds buildBounds(ArrayList<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        return builder.build();
    }

    /**
     * 解析 lonLat 字段，格式: "lng,lat;lng,lat;..."
     */
    public final ArrayList<LatLng> parseLonLat(String lonLat) {
        // Returns an empty list, never null, for null or empty input.
        ArrayList<LatLng> points = new ArrayList<>();
        if (lonLat == null || lonLat.isEmpty()) return points;

        String[] pairs = lonLat.split(";");
        for (String pair : pairs) {
            try {
                String[] parts = pair.split(",");
                // Pairs without exactly two parts are skipped, and a part that is not a number
                // throws NumberFormatException, which skips only that pair. For
                // "116.3,39.9;abc,1;5", only the first pair yields a point.
                if (parts.length == 2) {
                    double lng = Double.parseDouble(parts[0].trim());
                    double lat = Double.parseDouble(parts[1].trim());
                    // The converted array is read with index 0 as longitude and index 1 as
                    // latitude, the reverse of LatLng's argument order.
                    double[] latlng = CoordinateTransformUtil.toMapCoordinate(lng, lat);
                    points.add(new LatLng(latlng[1],latlng[0]));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return points;
    }

    public void setClickListener(RecyclerViewHolder.OnViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
