/*
 * Binds the user's electronic fences into rows with the fence name, edit and unbind buttons, and a
 * small map showing the fence. bindData keeps the row's MapView attached to its cell and
 * initialises it once. drawFence then clears the map and draws a circle for fenceKey 2 or a
 * polygon for other keys, moving the camera to fit. Clicks on both buttons go to the single
 * listener set through setItemClickListener, together with the item and its position.
 */
package com.lq.position.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.lq.position.R;
import com.lq.position.entity.ElectronicFenceDTO;
import com.lq.position.utils.CoordinateTransformUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;

public class ItemFenceRecyclerAdapter extends BaseRecyclerAdapter<ElectronicFenceDTO> {

    public ItemFenceRecyclerAdapter() {

    }

    public ItemFenceRecyclerAdapter(Collection<ElectronicFenceDTO> data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * drawFence reads colours from this; only the two-argument constructor sets it.
     */
    public Context context;
    /**
     * Shared by the edit and unbind buttons; the listener tells them apart by the clicked view. If
     * it is unset when rows bind, those rows get a null listener.
     */
    public RecyclerViewHolder.OnViewItemClickListener itemClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_fence;
    }

    @Override
    public void bindData(@NonNull final RecyclerViewHolder holder, int position, ElectronicFenceDTO item) {
        holder.text(R.id.tv_fence_title, item.getFenceName());
        // The position passed is the one at bind time, so a listener that removes items should not
        // rely on it staying current.
        holder.click(R.id.iv_fence_edit, itemClickListener, item ,position);
        holder.click(R.id.iv_fence_unbind, itemClickListener, item ,position);
        final RelativeLayout rl_fence_cell = holder.findViewById(R.id.rl_fence_cell);
        final MapView map_fence_item = holder.findViewById(R.id.map_fence_item);

        // A MapView can have only one parent, so detach it from any other parent, then make it the
        // cell's only child if it is loose.
        ViewGroup oldParent = (ViewGroup) map_fence_item.getParent();
        if (oldParent != null && oldParent != rl_fence_cell) {
            oldParent.removeView(map_fence_item);
        }
        if (map_fence_item.getParent() == null) {
            rl_fence_cell.removeAllViews();
            rl_fence_cell.addView(map_fence_item);
        }
        // The map view is created and resumed only once per view
        if (map_fence_item.getTag() == null) {
            map_fence_item.onCreate(null);
            map_fence_item.onResume();
            map_fence_item.setTag("init");
        }

        // Clears and redraws on every bind, so a recycled map never keeps the previous fence.
        drawFence(item, map_fence_item.getMap());
    }

    /**
     * Square box of ±radius using about 111000 m per degree, widened in longitude by
     * 1/cos(latitude). Example: 1000 m at the equator gives about ±0.009° on both axes.
     */
    public final LatLngBounds boundsAround(LatLng center, double radiusMeters) {
        double latDelta = radiusMeters / 111000.0;
        double lngDelta = radiusMeters / (Math.cos(Math.toRadians(center.latitude)) * 111000.0);
        return new LatLngBounds(
                new LatLng(center.latitude - latDelta, center.longitude - lngDelta),
                new LatLng(center.latitude + latDelta, center.longitude + lngDelta));
    }

    /**
     * Called only with three or more points, from the polygon branch.
     */
    public final LatLngBounds boundsOf(ArrayList<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        return builder.build();
    }

    /**
     * fenceKey 2 draws a circle of the item's radius around the first parsed point, if one
     * parses. Other keys draw a polygon only when at least three points parse. The camera fits
     * the fence with 50 px padding.
     */
    public final void drawFence(ElectronicFenceDTO fence, AMap aMap) {
        // The map view is reused between items, so drop the previous item's overlays
        aMap.clear();
        // Points come back converted to map coordinates, with malformed pairs already dropped.
        ArrayList<LatLng> latLngList = parseLonLat(fence.getLonLat());
        if (fence.getFenceKey() == 2 && !latLngList.isEmpty()) {
            LatLng center = latLngList.get(0);
            aMap.addCircle(new CircleOptions()
                    .center(center)
                    .radius(fence.getRadius())
                    .strokeWidth(10)
                    .strokeColor(context.getColor(R.color.colorPrimary))
                    .fillColor(context.getColor(R.color.btn_roundbutton_blue_border_pressed)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    boundsAround(center, fence.getRadius()), 50));
        } else {
            // With fewer than three points nothing is drawn and the camera stays where the reused
            // map left it.
            if (latLngList != null && latLngList.size() >= 3) {
                aMap.addPolygon(new PolygonOptions()
                        .addAll(latLngList)
                        .strokeWidth(10)
                        .strokeColor(context.getColor(R.color.colorPrimary))
                        .fillColor(context.getColor(R.color.btn_roundbutton_blue_border_pressed)));
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        boundsOf(latLngList), 50));
            }
        }
    }

    /**
     * Splits "lon,lat" pairs on ';'. Each pair needs exactly two numeric parts or it is skipped.
     * Example: "1,2;3" yields one point. Null or empty input gives an empty list.
     */
    public final ArrayList<com.amap.api.maps.model.LatLng> parseLonLat(String lonLat) {
        ArrayList<com.amap.api.maps.model.LatLng> result = new ArrayList<>();
        if (lonLat == null || lonLat.isEmpty()) return result;
        String[] pairs = lonLat.split(";");
        for (String pair : pairs) {
            try {
                String[] parts = pair.split(",");
                if (parts.length == 2) {
                    double lon = Double.parseDouble(parts[0].trim());
                    double lat = Double.parseDouble(parts[1].trim());
                    double[] doubles = CoordinateTransformUtil.toMapCoordinate(lon, lat);
                    lat = doubles[1];
                    lon = doubles[0];
                    result.add(new com.amap.api.maps.model.LatLng(lat, lon));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Must be set before rows bind, since bindData captures the current value into each button's
     * click handler.
     */
    public void setItemClickListener(RecyclerViewHolder.OnViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
