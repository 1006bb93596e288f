/*
 * Lists fence alarm records; each row shows the device name, the record's time, an address and a
 * Google Map. bindData sets up the row and its reused MapView the same way the fence list does,
 * then requests the map asynchronously so that drawFenceOnMap can draw the fence plus a device
 * marker at the recorded coordinate. The address starts as "--" and is filled in by reverse
 * geocoding: reverseGeocodeAmap queries AMap and, when AMap returns no result,
 * reverseGeocodeTianditu queries the Tianditu HTTP geocoder. The address view's tag holds the
 * current item, so a late answer for a recycled row is dropped.
 */
package com.lq.position.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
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

/**
 * 告警信息列表 Adapter，每项用 MapView 嵌入 Google Map
 */
public class ItemFenceMsgGRecyclerAdapter extends BaseRecyclerAdapter<ElectronicFenceLogDTO> {

    /**
     * Used for colors, for inflating the marker view and for the AMap GeocodeSearch; the
     * no-argument constructor leaves it null.
     */
    public Context context;

    public ItemFenceMsgGRecyclerAdapter() {
    }

    public ItemFenceMsgGRecyclerAdapter(Collection<ElectronicFenceLogDTO> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_fence_msg_g;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, ElectronicFenceLogDTO item) {
        DeviceInfo deviceInfoById = MyApp.getInstance().findDeviceById(item.getDeviceId());
        // A device no longer in the app's list (unbound, or no longer shared) has no name to show
        holder.text(R.id.tv_fencemsg_title, deviceInfoById == null ? "--" : deviceInfoById.getDeviceName());

        // getDeviceTime must hold epoch milliseconds as a decimal string; any other text makes
        // Long.parseLong throw out of bindData.
        holder.text(R.id.tv_fencemsg_subtitle, TimeUtils.millis2String(Long.parseLong(item.getDeviceTime())));
        // Reset on every bind so that a recycled row does not keep the previous item's address
        // while the lookup runs.
        holder.text(R.id.tv_fencemsg_address, "--");
        // The row's current item, so that an address looked up for an earlier item is not shown
        holder.findViewById(R.id.tv_fencemsg_address).setTag(item);

        RelativeLayout rlCell = holder.findViewById(R.id.rl_fencemsg_cell);
        MapView mapView = holder.findViewById(R.id.map_fencemsg_item);

        // MapView 从旧容器移走，释放给新容器
        ViewGroup oldParent = (ViewGroup) mapView.getParent();
        // The view is detached only from a parent other than this row's container, so a MapView
        // already in rlCell stays where it is.
        if (oldParent != null && oldParent != rlCell) {
            oldParent.removeView(mapView);
        }

        // 未挂载时加入容器
        if (mapView.getParent() == null) {
            // 清理容器中残留的其他 View
            rlCell.removeAllViews();
            rlCell.addView(mapView);
        }
        // The tag marks an instance whose onCreate and onResume have already run, so rebinding
        // does not repeat them; onCreate receives no saved state.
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

        // No address lookup starts without a coordinate, so the row keeps "--".
        if(!ObjectUtils.isEmpty(item.getCoordinate())){
            // The coordinate must be "lng,lat" with both parts numeric: for "113.2,23.1", pair[0]
            // is the longitude and pair[1] the latitude. Fewer parts, or parts that are not
            // numbers, throw out of bindData.
            String[] pair = item.getCoordinate().split(",");
            Double lat = Double.valueOf(pair[1]);
            // toMapCoordinate takes the longitude first, and its result is read with index 1 as
            // latitude and index 0 as longitude.
            double[] doubles = CoordinateTransformUtil.toMapCoordinate(Double.valueOf(pair[0]), lat);
            Double mapLat=doubles[1];
            Double mapLon=doubles[0];
            HomeOtherFragment.AddressByLatLngCallback addressByLatLngCallback = new HomeOtherFragment.AddressByLatLngCallback() {
                @Override
                public void onAddress(String address) {
                    // Compares by identity with the tag set during this bind; once the row has
                    // been rebound, the tag holds another item and the answer is dropped.
                    if (holder.findViewById(R.id.tv_fencemsg_address).getTag() == item) {
                        holder.text(R.id.tv_fencemsg_address,address);
                    }
                }
            };
            // Runs asynchronously. The callback writes to this holder when an address arrives,
            // unless the holder shows another item by then.
            reverseGeocodeAmap(mapLat,mapLon,addressByLatLngCallback);
        }

    }

    /**
     * Clears the map, draws the fence when it has a usable shape, and adds a device marker
     * whenever the device is known and the record has a coordinate, even when no fence is drawn.
     * The camera is framed by the fence alone, so the marker's position plays no part in framing;
     * when no fence is drawn, the camera does not move.
     */
    public final void drawFenceOnMap(ElectronicFenceLogDTO fence, GoogleMap map) {
        // The map view is reused between items, so drop the previous item's overlays
        map.clear();
        ArrayList<LatLng> points = parseLonLat(fence.getLonLat());

        // Key 2 means a circle; its center is the first parsed point, and without one none is
        // drawn.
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
        } else if (points != null && points.size() >= 3) {
            // 多边形围栏
            map.addPolygon(new PolygonOptions()
                    .addAll(points)
                    .strokeWidth(10f)
                    .strokeColor(context.getColor(R.color.colorPrimary))
                    .fillColor(context.getColor(R.color.btn_roundbutton_blue_border_pressed)));

            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    buildBounds(points), 50));
        }
        // The device is looked up again here rather than passed in from bindData; an unknown
        // device gets no marker.
        DeviceInfo deviceInfo = MyApp.getInstance().findDeviceById(fence.getDeviceId());
        Log.e("qob","tItemDeviceInfo "+deviceInfo+" mdeviceId "+fence.getDeviceId());
        if(deviceInfo!=null){
            if(!ObjectUtils.isEmpty(fence.getCoordinate())){
                // The device type selects the marker image from Constant.DEVICE_MARKER_ICONS
                // through Utils.parseDeviceType.
                int type = Utils.parseDeviceType(deviceInfo.getDeviceType());
                // The same "lng,lat" rule and coordinate conversion as in bindData apply here.
                String[] pair = fence.getCoordinate().split(",");

                Double lat = Double.valueOf(pair[1]);
                double[] doubles = CoordinateTransformUtil.toMapCoordinate(Double.valueOf(pair[0]), lat);
                Double mapLat=doubles[1];
                Double mapLon=doubles[0];
                LatLng mLatlng= new LatLng(mapLat, mapLon);

                // The icon is built by inflating item_marker, setting its image, and turning the
                // view into a BitmapDescriptor with Utils.viewToMarkerIcon.
                View itemMarkerView = View.inflate(context, R.layout.item_marker, null);
                ImageView viewImg = itemMarkerView.findViewById(R.id.iv_marker);
                viewImg.setImageResource(Constant.DEVICE_MARKER_ICONS.get(type));
                BitmapDescriptor bitmapDescriptor=Utils.viewToMarkerIcon(context, itemMarkerView);
                map.addMarker(new MarkerOptions().position(mLatlng).icon(bitmapDescriptor));
            }
        }
    }

    /**
     * Takes a degree of latitude as 111000 m and shrinks longitude degrees by cos(latitude): a
     * radius of 2220 m at latitude 60 gives latDelta 0.02 and lngDelta 2220 / (111000 * 0.5) =
     * 0.04, so the box spans the circle's diameter in both directions.
     */
    public final LatLngBounds createBounds(LatLng center, double radiusMeters) {
        double latDelta = radiusMeters / 111000.0;
        double lngDelta = radiusMeters / (111000.0 * Math.cos(Math.toRadians(center.latitude)));
        LatLng sw = new LatLng(center.latitude - latDelta, center.longitude - lngDelta);
        LatLng ne = new LatLng(center.latitude + latDelta, center.longitude + lngDelta);
        return new LatLngBounds(sw, ne);
    }

    /**
     * Callers pass three or more points, since LatLngBounds.Builder.build needs at least one
     * included point.
     */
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
        ArrayList<LatLng> points = new ArrayList<>();
        if (lonLat == null || lonLat.isEmpty()) return points;

        String[] pairs = lonLat.split(";");
        for (String pair : pairs) {
            try {
                String[] parts = pair.split(",");
                // Pairs without exactly two parts are skipped, and a part that is not a number
                // throws NumberFormatException, which skips only that pair: "116.3,39.9;x,1;5"
                // yields one point.
                if (parts.length == 2) {
                    double lng = Double.parseDouble(parts[0].trim());
                    double lat = Double.parseDouble(parts[1].trim());
                    double[] latlng = CoordinateTransformUtil.toMapCoordinate(lng, lat);
                    points.add(new LatLng(latlng[1],latlng[0]));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return points;
    }



    /**
     * Asks AMap for the address of a point that is already in map coordinates and reports a
     * non-empty formatted address to callback. A null result passes the same point on to
     * reverseGeocodeTianditu instead.
     */
    public void reverseGeocodeAmap(double lat,double lon,HomeOtherFragment.AddressByLatLngCallback callback) {
        try {
            // A new GeocodeSearch and listener are created on each call, so lookups for different
            // rows do not share a listener.
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    if (regeocodeResult != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        // A non-null result with an empty address reports nothing and does not
                        // fall back to Tianditu.
                        if (ObjectUtils.isNotEmpty(regeocodeAddress.getFormatAddress())) {
                            if (callback != null) {
                                callback.onAddress(regeocodeAddress.getFormatAddress());
                            }
                        }
                    } else {
                        reverseGeocodeTianditu(lat,lon,callback);
                    }
                }
            });
            LatLonPoint deviceAddress = new LatLonPoint(lat, lon);
            // Searches within 20 metres of the point, treating it as AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(deviceAddress, 20, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            // Any exception while setting up the search is only logged, and the callback is never
            // called.
            LogUtils.i(e);
        }
    }

    // 天地图逆地理编码
    public final void reverseGeocodeTianditu(double lat, double lon, HomeOtherFragment.AddressByLatLngCallback callback) {
        // Converts the map coordinate to Tianditu's system; the result is read with index 0 as
        // longitude and index 1 as latitude.
        double[] doubles = CoordinateTransformUtil.toTiandituCoordinate(lon, lat);
        double lat2 = doubles[1];
        double lon2 = doubles[0];
        Log.e("qob","getAmapAddressByLatLng onRegeocodeSearched null lat "+lat2+" lng "+lon2);
        // Locale.ROOT keeps '.' as the decimal separator whatever the device locale is; with six
        // decimals, lon 116.4 and lat 39.9 give {'lon':116.400000,'lat': 39.900000,'ver':1}.
        String postStr = String.format(Locale.ROOT, "{'lon':%.6f,'lat': %.6f,'ver':1}",lon2,lat2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("postStr",postStr);
        map.put("type","geocode");
        map.put("tk","YOUR_TIANDITU_KEY");
        // Sends a GET to /geocoder at the Tianditu base URL without the app's access token, with
        // postStr and type as request parameters.
        XHttp.get("/geocoder")
                .baseUrl(XBasicLibInit.getTiandituUrl())
                .accessToken(false)
                .params(map)
                .execute(new CallBackProxy<TiandituResult<ResultInfo>, ResultInfo>(new TipRequestCallBack<ResultInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures go to TipRequestCallBack's own handling, and the callback is
                        // never called.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ResultInfo result) throws Throwable {
                        Log.e("qob","onSuccess "+result.formatted_address);
                        // Only a non-empty formatted_address reaches the callback.
                        if(ObjectUtils.isNotEmpty(result.formatted_address)){
                            if (callback != null) {
                                callback.onAddress(result.formatted_address);
                            }
                        }
                    }
                }) {
                });
    }

}
