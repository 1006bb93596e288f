package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): fence areas and the plain addresses that stand
 * in for a geocoder's. A fence area is the app's "lng,lat;lng,lat;..." text: a polygon (fenceKey 1)
 * of at least three points, or a circle (fenceKey 2) around its first point with a radius in metres.
 */
final class Geo {

    static final int POLYGON = 1;
    static final int CIRCLE = 2;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private Geo() {
    }

    /**
     * @return the points of an area as {lng, lat}, or null when the text is not a list of them
     */
    static List<double[]> parsePoints(String lonLat) {
        List<double[]> points = new ArrayList<>();
        for (String pair : lonLat.split(";")) {
            String[] parts = pair.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                double lng = Double.parseDouble(parts[0].trim());
                double lat = Double.parseDouble(parts[1].trim());
                if (!isCoordinate(lng, lat)) {
                    return null;
                }
                points.add(new double[]{lng, lat});
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return points;
    }

    static boolean isCoordinate(double lng, double lat) {
        return lng >= -180 && lng <= 180 && lat >= -90 && lat <= 90;
    }

    /**
     * @return whether the point lies in the area (a circle's edge counts as inside)
     */
    static boolean contains(int fenceKey, List<double[]> points, int radius, double lng, double lat) {
        if (fenceKey == CIRCLE) {
            double[] centre = points.get(0);
            return distance(centre[0], centre[1], lng, lat) <= radius;
        }
        // ray casting: count the edges that a ray from the point eastwards crosses
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double[] a = points.get(i);
            double[] b = points.get(j);
            if ((a[1] > lat) != (b[1] > lat)
                    && lng < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * @return the great-circle distance in metres
     */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * @return an address made plainly from the coordinates, e.g. "39.90700°N, 116.39124°E"
     */
    static String address(double lng, double lat) {
        return String.format(Locale.ROOT, "%.5f°%s, %.5f°%s",
                Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lng), lng >= 0 ? "E" : "W");
    }
}
