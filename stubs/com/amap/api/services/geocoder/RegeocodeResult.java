// Stand-in for AMap's RegeocodeResult (com.amap.api.services, not served): what a reverse-geocoding query found.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
