// Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps, not served): a marker's position and image.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** The image, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
