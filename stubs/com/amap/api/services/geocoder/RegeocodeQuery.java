// Stand-in for AMap's RegeocodeQuery (com.amap.api.services, not served): a reverse-geocoding query (point, radius
// in metres, coordinate type), which the stand-in geocoder answers without reading it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
