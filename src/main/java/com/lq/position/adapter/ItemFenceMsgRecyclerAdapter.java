/*
 * Binds electronic-fence log entries into rows that each show a device name, an event time, a
 * small map and a looked-up address. bindData reattaches and initialises the row's MapView once.
 * drawFence then clears that map and draws the fence as a circle or a polygon, plus a device
 * marker, and frames the camera on the fence. The device's "lon,lat" coordinate is converted to
 * map coordinates and reverse-geocoded with AMap. When AMap returns no result,
 * requestTiandituAddress asks the Tianditu geocoder instead. Answers arrive asynchronously and are
 * written only if the row's address view still carries the same item, because rows are recycled.
 */
package com.lq.position.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.core.Constant;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.ElectronicFenceLogDTO;
import com.lq.position.entity.ResultInfo;
import com.lq.position.fragment.HomeOtherFragment;
import com.lq.position.http.callback.TipRequestCallBack;
import com.lq.position.utils.CoordinateTransformUtil;
import com.lq.position.utils.Utils;
import com.lq.position.utils.sdkinit.XBasicLibInit;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.TiandituResult;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public class ItemFenceMsgRecyclerAdapter extends BaseRecyclerAdapter<ElectronicFenceLogDTO> {

    public ItemFenceMsgRecyclerAdapter() {

    }

    /**
     * drawFence and reverseGeocode both read this for colours, inflation and the geocoder. Only
     * the two-argument constructor sets it, so an adapter built with the no-argument constructor
     * has it null.
     */
    public Context context;

    public ItemFenceMsgRecyclerAdapter(Collection<ElectronicFenceLogDTO> data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * Static hop used by reverseGeocode's anonymous listener to reach requestTiandituAddress on
     * the given adapter. It passes the latitude and longitude through unchanged.
     */
    public static void retryAddressLookup(ItemFenceMsgRecyclerAdapter self, double latitude, double longitude, HomeOtherFragment.AddressByLatLngCallback addressByLatLngCallback) {
        self.requestTiandituAddress(latitude, longitude, addressByLatLngCallback);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_fence_msg;
    }

    /**
     * Runs for every row bind, including recycled rows, so each step overwrites whatever the
     * previous item left in the views and on the map.
     */
    @Override
    public void bindData(@NonNull final RecyclerViewHolder holder, int position, ElectronicFenceLogDTO item) {
        // A device no longer in the app's list (unbound, or no longer shared) has no name to show
        DeviceInfo device = MyApp.getInstance().findDeviceById(item.getDeviceId());
        holder.text(R.id.tv_fencemsg_title, device == null ? "--" : device.getDeviceName());
        // deviceTime must be a decimal string of epoch milliseconds; Long.parseLong throws on
        // anything else, including null.
        holder.text(R.id.tv_fencemsg_subtitle, TimeUtils.millis2String(Long.parseLong(item.getDeviceTime())));
        // Reset before the asynchronous lookup so a recycled row does not keep the previous item's
        // address, and so the row keeps "--" when no address comes back.
        holder.text(R.id.tv_fencemsg_address, "--");
        // The row's current item, so that an address looked up for an earlier item is not shown
        holder.findViewById(R.id.tv_fencemsg_address).setTag(item);

        final RelativeLayout rl_fencemsg_cell = holder.findViewById(R.id.rl_fencemsg_cell);
        final MapView map_fencemsg_item = holder.findViewById(R.id.map_fencemsg_item);

        // If the MapView has been moved under another parent, detach it first, because a view can
        // have only one parent.
        ViewGroup oldParent = (ViewGroup) map_fencemsg_item.getParent();
        if (oldParent != null && oldParent != rl_fencemsg_cell) {
            oldParent.removeView(map_fencemsg_item);
        }
        // A detached MapView is put back as the only child of the cell, so it replaces anything
        // else the cell held.
        if (map_fencemsg_item.getParent() == null) {
            rl_fencemsg_cell.removeAllViews();
            rl_fencemsg_cell.addView(map_fencemsg_item);
        }
        // The map view is created and resumed only once per view
        if (map_fencemsg_item.getTag() == null) {
            map_fencemsg_item.onCreate(null);
            map_fencemsg_item.onResume();
            map_fencemsg_item.setTag("init");
        }

        // drawFence clears the shared AMap before drawing, so overlays from the item this view
        // showed before are removed.
        drawFence(item, map_fencemsg_item.getMap());


        // The coordinate is "longitude,latitude". It needs a comma, otherwise split[1] throws.
        // Without a coordinate no lookup starts and the address stays "--".
        if (!ObjectUtils.isEmpty(item.getCoordinate())) {
            String[] split = item.getCoordinate().split(",");
            String lat = split[1];
            String lng = split[0];
            // CoordinateTransformUtil.toMapCoordinate takes longitude first and returns
            // {longitude, latitude}, hence the swapped indexes below.
            double[] doubles = CoordinateTransformUtil.toMapCoordinate(Double.valueOf(lng), Double.valueOf(lat));
            Double lat1 = doubles[1];
            Double lng1 = doubles[0];
            reverseGeocode(lat1, lng1, new HomeOtherFragment.AddressByLatLngCallback() {
                @Override
                public void onAddress(String address) {
                    // Reference comparison against the tag set above. If the row was rebound to
                    // another item before the answer arrived, the late address is dropped.
                    if (holder.findViewById(R.id.tv_fencemsg_address).getTag() == item) {
                        holder.text(R.id.tv_fencemsg_address, address);
                    }
                }
            });
        }
    }

    /**
     * Builds a square box of ±radius around the centre using about 111000 m per degree; longitude
     * degrees shrink by cos(latitude). Example: 500 m at latitude 60° gives latDelta ≈ 0.0045° and
     * lngDelta = 500 / (0.5 × 111000) ≈ 0.009°. Near ±90° the cosine nears 0 and lngDelta grows
     * without bound.
     */
    public final LatLngBounds boundsAround(LatLng center, double radiusMeters) {
        double latDelta = radiusMeters / 111000.0;
        double lngDelta = radiusMeters / (Math.cos(Math.toRadians(center.latitude)) * 111000.0);
        return new LatLngBounds(
                new LatLng(center.latitude - latDelta, center.longitude - lngDelta),
                new LatLng(center.latitude + latDelta, center.longitude + lngDelta));
    }

    /**
     * Smallest box holding every point. drawFence calls it only with three or more points.
     */
    public final LatLngBounds boundsOf(ArrayList<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        return builder.build();
    }

    /**
     * Draws one fence on a reused map: fenceKey 2 is a circle centred on the first parsed point
     * (none without one), and any other key is a polygon. The camera is fitted to the fence with
     * 50 px padding, and the device marker does not affect the framing.
     */
    public final void drawFence(ElectronicFenceLogDTO fence, AMap aMap) {
        // The map view is reused between items, so drop the previous item's overlays
        aMap.clear();
        // Points come back already converted to map coordinates. Malformed pairs are dropped, so
        // the list may be shorter than the source string.
        ArrayList<LatLng> latLngList = parseLonLat(fence.getLonLat());
        // A circle fence with no parseable point falls through to the polygon branch, which then
        // draws nothing because the list is empty. CircleOptions.radius is in metres, and the same
        // value sizes the camera box.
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
            // Fewer than three points cannot form a polygon. With fewer, no fence is drawn and the
            // camera is not moved, so it keeps whatever position the map had.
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
        // The marker needs both a device known to the app, for its icon type, and a "lon,lat"
        // coordinate. Otherwise only the fence is drawn.
        DeviceInfo tItemDeviceInfo = MyApp.getInstance().findDeviceById(fence.getDeviceId());
        Log.e("qob", "tItemDeviceInfo " + tItemDeviceInfo + " mdeviceId " + fence.getDeviceId());
        if (tItemDeviceInfo != null && !ObjectUtils.isEmpty(fence.getCoordinate())) {
            int deviceTypeIndex = Utils.parseDeviceType(tItemDeviceInfo.getDeviceType());
            String[] split = fence.getCoordinate().split(",");
            String lat = split[1];
            String lng = split[0];
            double[] doubles = CoordinateTransformUtil.toMapCoordinate(Double.valueOf(lng), Double.valueOf(lat));
            Double lat1 = doubles[1];
            Double lng1 = doubles[0];
            LatLng latLng = new LatLng(lat1, lng1);
            // A fresh marker layout is inflated on every call and turned into a bitmap icon by
            // BitmapDescriptorFactory.fromView.
            View markerView = View.inflate(context, R.layout.item_marker, null);
            ImageView iv_marker = markerView.findViewById(R.id.iv_marker);
            // The parsed device type is used directly as an index into DEVICE_MARKER_ICONS, so it must
            // fall within that list.
            int iconResId = Constant.DEVICE_MARKER_ICONS.get(deviceTypeIndex);
            iv_marker.setImageResource(iconResId);
            Log.e("qob", "lat " + lat1 + " lng " + lng1 + " " + deviceTypeIndex + " iconIndex");
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(markerView)));
        }
    }


    /**
     * Starts one asynchronous AMap reverse-geocode per call with its own GeocodeSearch. The
     * callback gets a non-empty formatted address or is not called at all. A null result hands off
     * to the Tianditu lookup.
     */
    public void reverseGeocode(double lat, double lng, HomeOtherFragment.AddressByLatLngCallback addressByLatLngCallback) {
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // A non-null result with an empty formatted address ends the lookup with no
                    // callback and no fallback; only a null result triggers the Tianditu request.
                    if (regeocodeResult != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        if (ObjectUtils.isNotEmpty(regeocodeAddress.getFormatAddress())) {
                            if (addressByLatLngCallback != null) {
                                addressByLatLngCallback.onAddress(regeocodeAddress.getFormatAddress());
                            }
                        }
                    } else {
                        // No AMap result: fall back to the Tianditu geocoder
                        retryAddressLookup(ItemFenceMsgRecyclerAdapter.this, lat, lng, addressByLatLngCallback);
                    }
                }
            });
            // Looks up within 20 m of the point, given in AMap's own coordinate system
            // ("autonavi"), which is what toMapCoordinate produced in bindData.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 20f, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            LogUtils.i(e);
        }
    }

    /**
     * Converts the point to Tianditu's coordinate system, longitude first, and sends a GET geocode
     * request to the Tianditu base URL without the app's access token. CallBackProxy unwraps the
     * TiandituResult envelope into ResultInfo before onSuccess.
     */
    public final void requestTiandituAddress(double latitude, double longitude, HomeOtherFragment.AddressByLatLngCallback callback) {
        double[] doubles = CoordinateTransformUtil.toTiandituCoordinate(longitude, latitude);
        Log.e("qob", "getAmapAddressByLatLng onRegeocodeSearched null lat " + doubles[1] + " lng " + doubles[0]);
        // Locale.ROOT keeps '.' as the decimal separator whatever the device locale. Example: lon
        // 116.4, lat 39.9 become "{'lon':116.400000,'lat': 39.900000,'ver':1}".
        String postStr = String.format(Locale.ROOT, "{'lon':%.6f,'lat': %.6f,'ver':1}", doubles[0], doubles[1]);
        HashMap<String, Object> map = new HashMap<>();
        map.put("postStr", postStr);
        map.put("type", "geocode");
        map.put("tk", "YOUR_TIANDITU_KEY");
        XHttp.get("/geocoder")
                .baseUrl(XBasicLibInit.getTiandituUrl())
                .accessToken(false)
                .params(map)
                .execute(new CallBackProxy<TiandituResult<ResultInfo>, ResultInfo>(new TipRequestCallBack<ResultInfo>() {

                            // Errors go to TipRequestCallBack's default handling, and the address
                            // callback is not called.
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }

                            // An empty formatted_address is ignored, as in the AMap path, so the
                            // callback fires only with a usable address.
                            @Override
                            public void onSuccess(ResultInfo result) throws Throwable {
                                Log.e("qob", "onSuccess " + result.formatted_address);
                                if (ObjectUtils.isNotEmpty(result.formatted_address)) {
                                    if (callback != null) {
                                        callback.onAddress(result.formatted_address);
                                    }
                                }
                            }

                        }) {

                });
    }

    /**
     * Parses "lon,lat;lon,lat;…" into map-coordinate points in input order. Null or empty input
     * gives an empty list. Example: "116.1,39.9;bad;116.2,39.8" yields two points, because "bad"
     * has one part and is skipped.
     */
    public final ArrayList<com.amap.api.maps.model.LatLng> parseLonLat(String lonLat) {
        ArrayList<com.amap.api.maps.model.LatLng> result = new ArrayList<>();
        if (lonLat == null || lonLat.isEmpty()) return result;
        String[] pairs = lonLat.split(";");
        for (String pair : pairs) {
            try {
                String[] parts = pair.split(",");
                // Pairs with more or fewer than two comma parts are skipped silently. Non-numeric
                // parts throw NumberFormatException, which drops only that pair.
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


}
