// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps, not served): given the map once it can be used.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
