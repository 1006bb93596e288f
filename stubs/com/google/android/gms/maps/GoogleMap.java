// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps, not served): a plain map. It keeps its markers, circles and polygons, a
// camera (centre and zoom, Web Mercator projection with 256 dp tiles, no tiles drawn), and tells its
// OnMapClickListener where a tap on its MapView falls.
package com.google.android.gms.maps;

import android.graphics.PointF;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    final List<MarkerOptions> markers = new ArrayList<>();
    final List<CircleOptions> circles = new ArrayList<>();
    final List<PolygonOptions> polygons = new ArrayList<>();

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = MIN_ZOOM;
    private OnMapClickListener mClickListener;

    GoogleMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        mView.invalidate();
        return new Marker(() -> remove(markers, options));
    }

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        mView.invalidate();
        return new Circle(() -> remove(circles, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        polygons.add(options);
        mView.invalidate();
        return new Polygon(() -> remove(polygons, options));
    }

    private void remove(List<?> shapes, Object options) {
        shapes.remove(options);
        mView.invalidate();
    }

    /** Removes every marker, circle and polygon. */
    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        mView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            mTarget = update.target;
            mZoom = clampZoom(update.zoom);
        } else {
            mTarget = update.bounds.getCenter();
            mZoom = zoomToFit(update.bounds, update.padding);
        }
        mView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The highest zoom at which the box fits the view less the padding (a 256 px square before layout). */
    private float zoomToFit(LatLngBounds bounds, int padding) {
        float width = mView.getWidth() > 0 ? mView.getWidth() : 256;
        float height = mView.getHeight() > 0 ? mView.getHeight() : 256;
        double tile = tileSize();
        double spanX = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
        double spanY = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
        double fitX = spanX <= 0 ? MAX_ZOOM : log2(Math.max(1, width - 2 * padding) / (spanX * tile));
        double fitY = spanY <= 0 ? MAX_ZOOM : log2(Math.max(1, height - 2 * padding) / (spanY * tile));
        return clampZoom((float) Math.min(fitX, fitY));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /** Pixels across the whole world at zoom 0. */
    private double tileSize() {
        return 256 * mView.getResources().getDisplayMetrics().density;
    }

    /** The world's width in pixels at the camera's zoom. */
    private double worldSize() {
        return tileSize() * Math.pow(2, mZoom);
    }

    /** Longitude as a fraction (0 to 1) of the world's width. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction (0 to 1) of the world's height, Web Mercator. */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Where a point falls on the view, the camera's centre being the view's centre. */
    PointF toScreen(LatLng point) {
        double size = worldSize();
        return new PointF(
                (float) ((worldX(point.longitude) - worldX(mTarget.longitude)) * size + mView.getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(mTarget.latitude)) * size + mView.getHeight() / 2.0));
    }

    /** The point under a place on the view. */
    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double wx = worldX(mTarget.longitude) + (x - mView.getWidth() / 2.0) / size;
        double wy = worldY(mTarget.latitude) + (y - mView.getHeight() / 2.0) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, wx * 360 - 180);
    }

    /** Pixels on the view for this many metres at this latitude. */
    float metresToPixels(double metres, double latitude) {
        double metresPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / worldSize();
        return (float) (metres / metresPerPixel);
    }

    void onTap(float x, float y) {
        if (mClickListener != null) {
            mClickListener.onMapClick(fromScreen(x, y));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
