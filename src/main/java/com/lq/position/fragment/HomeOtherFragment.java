package com.lq.position.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lq.position.databinding.FragmentOtherHomeBinding;

import org.osmdroid.config.Configuration;

/**
 * The map page of the main screen: one map per provider (AMap, Google, osmdroid), of which the
 * one chosen by the SharedPreferences int "mapType" (0 AMap, else Google) is shown.
 */
public class HomeOtherFragment extends Fragment {

    /**
     * Receives the address found for a position by reverse geocoding
     */
    public interface AddressByLatLngCallback {
        void onAddress(String address);
    }

    private FragmentOtherHomeBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // osmdroid reads its configuration before its map view is created
        Context ctx = requireContext().getApplicationContext();
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        binding = FragmentOtherHomeBinding.inflate(inflater, container, false);
        // no tiles are fetched from the network
        binding.osmmap.setUseDataConnection(false);
        binding.map.onCreate(savedInstanceState);
        binding.gmap.onCreate(savedInstanceState);
        showMap(SPStaticUtils.getInt("mapType", 0));
        return binding.getRoot();
    }

    private void showMap(int mapType) {
        binding.aMapLayout.setVisibility(mapType == 0 ? View.VISIBLE : View.GONE);
        binding.googleMapLayout.setVisibility(mapType == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
        binding.gmap.onResume();
        binding.osmmap.onResume();
    }

    @Override
    public void onPause() {
        binding.map.onPause();
        binding.gmap.onPause();
        binding.osmmap.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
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
        binding = null;
        super.onDestroyView();
    }
}
