/*
 * Builds the main map page: on view creation it reads the saved map type, shows one of three map
 * layouts, sets up the device list and loads the account's devices from the server. loadDevices
 * replaces the device list in MyApp and in the adapter, clears every map's markers, picks and
 * selects the current device, then asks for each device's last position. loadLastLocation places a
 * marker, centres the view when the device is the checked one and fills in its address by reverse
 * geocoding. The positions map ties these steps together: it is cleared on each load, filled as
 * replies arrive, and read when a device is selected or its menu opened. Both server callbacks
 * return early once onDestroyView has set binding to null.
 */
package com.lq.position.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.MainActivity;
import com.lq.position.activity.MoreActivity;
import com.lq.position.activity.SearchActivity;
import com.lq.position.adapter.ItemFenceMsgRecyclerAdapter;
import com.lq.position.adapter.ItemTagRecyclerAdapter;
import com.lq.position.core.Constant;
import com.lq.position.databinding.FragmentOtherHomeBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.SingleDeviceInfo;
import com.lq.position.http.callback.TipRequestCallBack;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.CoordinateTransformUtil;
import com.lq.position.utils.SPUtils;
import com.lq.position.utils.Utils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

import java.util.HashMap;
import java.util.List;

/**
 * The map page of the main screen: the account's devices, each at its last position on the map
 * chosen by the SharedPreferences int "mapType" (0 AMap, 1 Google, 2 osmdroid) and in the list
 * under it with its address. The device picked in the list is the current one (DataCacheUtils).
 */
public class HomeOtherFragment extends Fragment {

    /**
     * Receives the address found for a position by reverse geocoding
     */
    public interface AddressByLatLngCallback {
        /**
         * Called with the address text found for the point.
         */
        void onAddress(String address);
    }

    /**
     * Request codes for the search and device-menu screens; onActivityResult reloads the list on
     * RESULT_OK from either without looking at which one returned.
     */
    private static final int REQUEST_SEARCH = 11;
    private static final int REQUEST_MORE = 12;

    private FragmentOtherHomeBinding binding;
    private ItemTagRecyclerAdapter adapter;
    /**
     * Decides which map addMarker draws on; camera moves and clears still reach all three maps.
     */
    private int mapType;
    /**
     * The last position (WGS-84 {lng, lat}) of each device, by id
     */
    private final HashMap<String, double[]> positions = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // osmdroid reads its configuration before its map view is created
        Context ctx = requireContext().getApplicationContext();
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        binding = FragmentOtherHomeBinding.inflate(inflater, container, false);
        // The AMap and Google map views are given the saved state in onCreate before any use.
        binding.map.onCreate(savedInstanceState);
        binding.gmap.onCreate(savedInstanceState);
        // Defaults to AMap (0) when nothing was saved.
        mapType = SPStaticUtils.getInt("mapType", 0);
        showMap(mapType);
        initDeviceList();
        initListeners();
        loadDevices();
        return binding.getRoot();
    }

    private void showMap(int mapType) {
        // Exactly one layout is visible for 0, 1 or 2; any other value hides all three.
        binding.aMapLayout.setVisibility(mapType == 0 ? View.VISIBLE : View.GONE);
        binding.googleMapLayout.setVisibility(mapType == 1 ? View.VISIBLE : View.GONE);
        binding.osmMapLayout.setVisibility(mapType == 2 ? View.VISIBLE : View.GONE);
    }

    private void initDeviceList() {
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(requireContext()));
        adapter = new ItemTagRecyclerAdapter();
        // "More" (iv_4 on an own device, iv_5 on a shared one) opens the device menu; the other
        // actions make the device the current one
        adapter.setItemClickListener((view, item, position) -> {
            if (view.getId() == R.id.iv_4 || view.getId() == R.id.iv_5) {
                // a new fence of this device starts centred on its last position
                double[] last = positions.get(((DeviceInfo) item).getId());
                // A device whose position has not arrived yet leaves TokenManager's previous
                // coordinates in place.
                if (last != null) {
                    TokenManager.getInstance().longitude = last[0];
                    TokenManager.getInstance().latitude = last[1];
                }
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                intent.putExtra("deviceInfo", (Parcelable) item);
                // Started for a result, so coming back with RESULT_OK reloads the list.
                startActivityForResult(intent, REQUEST_MORE);
            } else {
                selectDevice((DeviceInfo) item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        binding.titlebar.addAction(new TitleBar.ImageAction(R.mipmap.icons_add) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("operationType", 0);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        // Refresh reloads the devices and their positions, redrawing all markers.
        binding.ivRefresh.setOnClickListener(v -> loadDevices());
        binding.ivSwitchMap.setOnClickListener(v -> {
            // Cycles 0, 1, 2, 0 and saves the choice; devices are reloaded because the markers
            // were drawn only on the previous map.
            mapType = (mapType + 1) % 3;
            SPStaticUtils.put("mapType", mapType);
            showMap(mapType);
            loadDevices();
        });
    }

    /**
     * Loads the account's devices into MyApp and the list, then each one's last position.
     */
    private void loadDevices() {
        XHttp.get("/fit/device/getDeviceList")
                .accessToken(true)
                .execute(new CallBackProxy<ApiResult<List<DeviceInfo>>, List<DeviceInfo>>(new TipRequestCallBack<List<DeviceInfo>>() {
                    @Override
                    public void onSuccess(List<DeviceInfo> devices) throws Throwable {
                        // The view may be gone by the time the reply arrives.
                        if (binding == null) {
                            return;
                        }
                        // the current device: the one picked before, else the first wristband
                        // (the sport page syncs it), else the first
                        String currentId = SPStaticUtils.getString("deviceInfo" + TokenManager.getInstance().getLoginInfo().getAccountId());
                        DeviceInfo current = null;
                        for (DeviceInfo device : devices) {
                            // The list icon is the entry of Constant.icons at the index
                            // parseDeviceType gives for the device type.
                            device.setIcon(Constant.icons.get(Utils.parseDeviceType(device.getDeviceType())));
                            // The test reads as id match OR (no pick yet AND model "2"): a saved
                            // match replaces an earlier wristband pick, but a later wristband
                            // never replaces one. E.g. models "2", "1", "2" with the saved id on
                            // the second give the second.
                            if (device.getId().equals(currentId)
                                    || current == null && "2".equals(device.getDeviceModel())) {
                                current = device;
                            }
                        }
                        // With no saved match and no model "2" device, the first device becomes
                        // current; an empty list leaves none.
                        if (current == null && !devices.isEmpty()) {
                            current = devices.get(0);
                        }
                        // MyApp's list is replaced wholesale; loadLastLocation checks membership
                        // in it before drawing.
                        MyApp.getInstance().clearDevices();
                        MyApp.getInstance().addDevices(devices);
                        adapter.refresh(devices);
                        // Positions and markers of the old load are cleared on all three maps, so
                        // selectDevice below finds no position yet and the camera waits for
                        // loadLastLocation.
                        positions.clear();
                        binding.map.getMap().clear();
                        binding.gmap.getMapAsync(googleMap -> googleMap.clear());
                        binding.osmmap.getOverlays().clear();
                        if (current != null) {
                            selectDevice(current);
                        } else {
                            // With no devices the tabs fall back to type 2.
                            setDeviceType(2);
                        }
                        // One request per device; replies may come back in any order, and each
                        // adds only its own marker.
                        for (DeviceInfo device : devices) {
                            loadLastLocation(device);
                        }
                    }
                }) {
                });
    }

    /**
     * Shows the device's last position on the map and its address in the list.
     */
    private void loadLastLocation(DeviceInfo device) {
        XHttp.get("/fit/devicedata/getLastLocation")
                .accessToken(true)
                .params("deviceId", device.getId())
                .execute(new CallBackProxy<ApiResult<SingleDeviceInfo>, SingleDeviceInfo>(new TipRequestCallBack<SingleDeviceInfo>() {
                    @Override
                    public void onSuccess(SingleDeviceInfo info) throws Throwable {
                        // a reply to a load that a newer one has replaced is dropped
                        if (binding == null || !MyApp.getInstance().getDevices().contains(device)
                                || ObjectUtils.isEmpty(info.getCoordinate())) {
                            return;
                        }
                        // "lng,lat", WGS-84
                        String[] split = info.getCoordinate().split(",");
                        double lng = Double.parseDouble(split[0]);
                        double lat = Double.parseDouble(split[1]);
                        // Kept in WGS-84; conversion happens only when drawing or geocoding.
                        positions.put(device.getId(), new double[]{lng, lat});
                        addMarker(device, lng, lat);
                        // Only the checked device moves the camera, so replies for other devices
                        // do not pull the view away.
                        if (device.isChecked1()) {
                            moveCamera(lng, lat);
                        }
                        double[] mapLngLat = CoordinateTransformUtil.toMapCoordinate(lng, lat);
                        // The converted pair is read as index 0 longitude and index 1 latitude,
                        // while the geocoder takes latitude first, so the indexes swap: a pair
                        // {116.4, 39.9} is passed as lat 39.9, lng 116.4.
                        getAmapAddressByLatLng(mapLngLat[1], mapLngLat[0], address -> {
                            device.setLocalInfo(address);
                            // The whole list redraws, since the row of this device is not tracked
                            // here.
                            adapter.notifyDataSetChanged();
                        });
                    }
                }) {
                });
    }

    /**
     * Reverse geocoding of a point in the map's frame, as the fence message rows do it: AMap's
     * geocoder, then Tianditu's.
     */
    public void getAmapAddressByLatLng(double lat, double lng, AddressByLatLngCallback callback) {
        // An adapter with no data is built only to reach its reverseGeocode; the callback receives
        // the address.
        new ItemFenceMsgRecyclerAdapter(null, requireContext()).reverseGeocode(lat, lng, callback);
    }

    private void addMarker(DeviceInfo device, double lng, double lat) {
        // The marker view is inflated off-screen and used only to render the icon.
        View markerView = View.inflate(requireContext(), R.layout.item_marker, null);
        ImageView ivMarker = markerView.findViewById(R.id.iv_marker);
        // The marker icon uses the same device-type index as the list icon.
        ivMarker.setImageResource(Constant.DEVICE_MARKER_ICONS.get(Utils.parseDeviceType(device.getDeviceType())));
        // Converted for AMap and Google; the osmdroid branch below uses the raw WGS-84 values.
        double[] mapLngLat = CoordinateTransformUtil.toMapCoordinate(lng, lat);
        if (mapType == 0) {
            binding.map.getMap().addMarker(new MarkerOptions()
                    .position(new LatLng(mapLngLat[1], mapLngLat[0]))
                    .icon(BitmapDescriptorFactory.fromView(markerView)));
        } else if (mapType == 1) {
            // The Google icon is built from the view before getMapAsync, whose callback may run
            // later.
            BitmapDescriptor icon = Utils.viewToMarkerIcon(requireContext(), markerView);
            binding.gmap.getMapAsync(googleMap -> googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(new com.google.android.gms.maps.model.LatLng(mapLngLat[1], mapLngLat[0]))
                    .icon(icon)));
        } else {
            // osmdroid's maps are in WGS-84
            Marker marker = new Marker(binding.osmmap);
            marker.setPosition(new GeoPoint(lat, lng));
            // osmdroid takes the ImageView's drawable directly rather than a rendered view.
            marker.setIcon(ivMarker.getDrawable());
            binding.osmmap.getOverlays().add(marker);
            // invalidate redraws the osmdroid view so the new overlay shows at once.
            binding.osmmap.invalidate();
        }
    }

    private void moveCamera(double lng, double lat) {
        // All three maps move at zoom 15, visible or not; AMap and Google get converted values,
        // osmdroid the WGS-84 ones.
        double[] mapLngLat = CoordinateTransformUtil.toMapCoordinate(lng, lat);
        binding.map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapLngLat[1], mapLngLat[0]), 15));
        binding.gmap.getMapAsync(googleMap -> googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                .newLatLngZoom(new com.google.android.gms.maps.model.LatLng(mapLngLat[1], mapLngLat[0]), 15)));
        binding.osmmap.getController().setZoom(15.0);
        binding.osmmap.getController().setCenter(new GeoPoint(lat, lng));
    }

    /**
     * Makes the device the current one: marked in the list, saved where DataCacheUtils reads it,
     * the main tabs set by its kind, and the map centred on it.
     */
    private void selectDevice(DeviceInfo device) {
        for (DeviceInfo d : MyApp.getInstance().getDevices()) {
            // Compared by identity, so only the passed object is checked and every other device in
            // MyApp is unchecked.
            d.setChecked1(d == device);
        }
        adapter.notifyDataSetChanged();
        // The key includes the account id, so each login keeps its own current device; loadDevices
        // reads it back.
        SPStaticUtils.put("deviceInfo" + TokenManager.getInstance().getLoginInfo().getAccountId(), device.getId());
        // Only the text before the first comma is saved, e.g. "A1,B2" gives "A1".
        SPStaticUtils.put("key_sp_last_save_mac", device.getMac().split(",")[0]);
        // Model "2" gives type 2; any other model gives 1.
        setDeviceType("2".equals(device.getDeviceModel()) ? 2 : 1);
        double[] position = positions.get(device.getId());
        // Before the position arrives the camera is left alone; loadLastLocation centres it later,
        // since this device is now checked.
        if (position != null) {
            moveCamera(position[0], position[1]);
        }
    }

    /** Keeps the current device's type (2, the default, with no device) and switches the main tabs to it. */
    private void setDeviceType(int deviceType) {
        SPUtils.setDeviceType(deviceType);
        // Only a MainActivity host switches tabs; the type is saved either way.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchFragment(deviceType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // bindok "2" shows the already-bound message; the list reloads in every RESULT_OK
            // case.
            if (data != null && "2".equals(data.getStringExtra("bindok"))) {
                XToastUtils.info(R.string.msg_this_devicet_ist_alreadyt_bound);
            }
            loadDevices();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three map views get the lifecycle calls, whichever one is shown.
        binding.map.onResume();
        binding.gmap.onResume();
        binding.osmmap.onResume();
    }

    @Override
    public void onPause() {
        // The maps pause before the fragment's own onPause, the reverse of the order in onResume.
        binding.map.onPause();
        binding.gmap.onPause();
        binding.osmmap.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This can run after onDestroyView has cleared binding, hence the check.
        if (binding != null) {
            binding.map.onSaveInstanceState(outState);
            binding.gmap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        binding.map.onDestroy();
        binding.gmap.onDestroy();
        binding.osmmap.onDetach();
        // Cleared after the maps are torn down; the server callbacks check it and stop.
        binding = null;
        super.onDestroyView();
    }
}
