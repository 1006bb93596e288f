// Stand-in for AMap's GeocodeSearch (com.amap.api.services, not served). AMap's geocoding servers cannot be reached
// from here, so a reverse-geocoding query is answered, on the main thread, with no result and an error code; the
// app then falls back to Tianditu.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";
    /** The error code given when the geocoding service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = 1802;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** Answers the query later on the main thread: no result, error code CODE_SERVICE_UNAVAILABLE. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(() -> listener.onRegeocodeSearched(null, CODE_SERVICE_UNAVAILABLE));
        }
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
