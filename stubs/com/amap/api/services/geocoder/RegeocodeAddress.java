// Stand-in for AMap's RegeocodeAddress (com.amap.api.services, not served): the address a reverse geocoding found;
// the stand-in geocoder finds none, so it makes no address.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String mFormatAddress;

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
