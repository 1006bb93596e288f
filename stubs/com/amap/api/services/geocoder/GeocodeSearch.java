// Stand-in for AMap's GeocodeSearch (com.amap.api.services, not served). AMap's geocoding servers cannot be reached
// from here, so a reverse-geocoding query is answered plainly, on the main thread: a point that AMap covers
// (mainland China) gets an address made from its coordinates; a point elsewhere gets no result, and the app then
// falls back to Tianditu.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.lq.position.utils.ZCChinaLocation;

import java.util.Locale;

public class GeocodeSearch {

    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NO_RESULT = 1802;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /**
     * Answers the query later on the main thread, e.g. "39.90840°N, 116.39748°E (GCJ-02)" for a point in Beijing:
     * the numbers are in AMap's frame, which the query's point is given in.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener listener = mListener;
        if (listener == null) {
            return;
        }
        LatLonPoint point = query.point;
        if (!ZCChinaLocation.isInChina(point.getLatitude(), point.getLongitude())) {
            mMainHandler.post(() -> listener.onRegeocodeSearched(null, CODE_NO_RESULT));
            return;
        }
        String address = String.format(Locale.ROOT, "%.5f°N, %.5f°E (GCJ-02)", point.getLatitude(), point.getLongitude());
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
        mMainHandler.post(() -> listener.onRegeocodeSearched(result, CODE_SUCCESS));
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
