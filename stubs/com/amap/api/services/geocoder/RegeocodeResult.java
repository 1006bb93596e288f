// Stand-in for AMap's RegeocodeResult (com.amap.api.services, not served): the address a query found; the stand-in
// geocoder finds none, so it makes no result.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeAddress mAddress;

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
