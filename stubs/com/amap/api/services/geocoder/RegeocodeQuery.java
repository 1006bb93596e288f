// Stand-in for AMap's RegeocodeQuery (com.amap.api.services, not served): a reverse-geocoding query (point, radius
// in metres, coordinate type); the stand-in geocoder reads only the point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
