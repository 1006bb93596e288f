// Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps, not served): marker images from a bitmap (copied, so the
// caller may recycle its own) or the default pin in a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false), HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }
}
