// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps, not served): a marker's image, either a bitmap or the default pin
// in a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final float mHue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        mBitmap = bitmap;
        mHue = hue;
    }

    /** The image, or null for the default pin. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The hue (0 to 360) of the default pin. */
    public float getHue() {
        return mHue;
    }
}
