// Stand-in for AMap's RegeocodeAddress (com.amap.api.services, not served): the address a reverse geocoding found.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String mFormatAddress;

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }
}
