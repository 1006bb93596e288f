// Stand-in for AMap's RegeocodeAddress (com.amap.api.services, not served): the address a reverse geocoding found.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String mFormatAddress;

    RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
