// Stand-in for Google Maps' PolygonOptions (com.google.android.gms.maps, not served): a polygon's vertices, stroke and fill.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * addAll appends the points in order and keeps duplicates. The setters return this. The defaults
 * are a 10 px black stroke and a transparent fill, as in the library.
 */
public final class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mStrokeWidth = 10;
    private int mStrokeColor = 0xFF000000;
    private int mFillColor;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
