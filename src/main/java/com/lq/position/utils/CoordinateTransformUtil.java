package com.lq.position.utils;

/**
 * Converts between WGS-84 (what the tags report, what fences are stored in and what Tianditu
 * takes) and the frame the maps draw in: both AMap and Google draw mainland China in GCJ-02 and
 * the rest of the world in WGS-84. Mainland China is told by {@link ZCChinaLocation#isInChina}.
 * Every method takes longitude first and returns {lng, lat}.
 */
public final class CoordinateTransformUtil {

    // Krasovsky 1940 ellipsoid, on which GCJ-02 is defined
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public CoordinateTransformUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * WGS-84 to the frame of the map the point is shown on (or of AMap's geocoder): GCJ-02 inside
     * mainland China, unchanged elsewhere.
     */
    public static double[] toMapCoordinate(double lng, double lat) {
        if (!ZCChinaLocation.isInChina(lat, lng)) {
            return new double[]{lng, lat};
        }
        return wgs84ToGcj02(lng, lat);
    }

    /**
     * The inverse of {@link #toMapCoordinate}: a point on the map back to WGS-84, the frame that
     * Tianditu takes (CGCS2000, within centimetres of WGS-84) and that fences are stored in.
     */
    public static double[] toTiandituCoordinate(double lng, double lat) {
        if (!ZCChinaLocation.isInChina(lat, lng)) {
            return new double[]{lng, lat};
        }
        // GCJ-02 has no closed inverse: move the guess by the error of its forward shift until it
        // lands on the given point (a few steps reach well under a millimetre)
        double wgsLng = lng;
        double wgsLat = lat;
        for (int i = 0; i < 10; i++) {
            double[] shifted = wgs84ToGcj02(wgsLng, wgsLat);
            double dLng = shifted[0] - lng;
            double dLat = shifted[1] - lat;
            wgsLng -= dLng;
            wgsLat -= dLat;
            if (Math.abs(dLng) < 1e-9 && Math.abs(dLat) < 1e-9) {
                break;
            }
        }
        return new double[]{wgsLng, wgsLat};
    }

    private static double[] wgs84ToGcj02(double lng, double lat) {
        double dLat = shiftLat(lng - 105.0, lat - 35.0);
        double dLng = shiftLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double shiftLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double shiftLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
