/*
 * Map demo screen built on osmdroid: it loads osmdroid settings, shows a tile map with zoom and
 * multitouch controls centred on a fixed point at zoom level 14, and adds an overlay marking the
 * device's own location. The activity's onResume and onPause are forwarded to the map so it
 * follows the activity lifecycle.
 */
package com.lq.position.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lq.position.databinding.ActivityOsmTestBinding;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class OsmTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ViewBinding对象
     */
    public ActivityOsmTestBinding binding;


    public final void addLocationOverlay() {
        // Draws the device position from GPS provider updates; enableMyLocation starts those
        // updates, which needs location permission to report anything.
        MyLocationNewOverlay locoverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(this), binding.osmMap);
        locoverlay.enableMyLocation();
        binding.osmMap.getOverlays().add(locoverlay);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getApplicationContext();
        // osmdroid reads its settings from the default shared preferences; loading them before the
        // MapView is inflated lets the view start with them.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));

        // 使用ViewBinding初始化布局
        binding = ActivityOsmTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.osmMap.setTileSource(TileSourceFactory.MAPNIK);
        binding.osmMap.setBuiltInZoomControls(true);
        binding.osmMap.setMultiTouchControls(true);
        IMapController mapController = binding.osmMap.getController();
        mapController.setZoom(14);
        // Fixed latitude and longitude used as the initial centre; the location overlay does not
        // move the map to the device.
        GeoPoint startPoint = new GeoPoint(22.55663, 113.936926);
        mapController.setCenter(startPoint);

        addLocationOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without these forwards the map would keep its work running while the activity is in the
        // background.
        binding.osmMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.osmMap.onPause();
    }
}
