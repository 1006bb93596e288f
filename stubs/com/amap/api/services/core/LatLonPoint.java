// Stand-in for AMap's LatLonPoint (com.amap.api.services, not served): the point of a reverse-geocoding query, which
// the stand-in geocoder answers without reading it.
package com.amap.api.services.core;

public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
