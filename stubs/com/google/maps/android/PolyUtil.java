// Stand-in for android-maps-utils PolyUtil: encoded-polyline decoding and a distance-to-path test.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolyUtil {
    private static final double EARTH_RADIUS = 6371009;

    private PolyUtil() {}

    public static List<LatLng> decode(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int[] value = new int[2];
        int index = 0;
        while (index < encodedPath.length()) {
            for (int k = 0; k < 2; k++) {
                int result = 0, shift = 0, chunk;
                do {
                    chunk = encodedPath.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                value[k] += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            path.add(new LatLng(value[0] * 1e-5, value[1] * 1e-5));
        }
        return path;
    }

    /** True when the point lies within tolerance metres of the path, measured on a local flat projection. */
    public static boolean isLocationOnPath(LatLng point, List<LatLng> polyline, boolean geodesic, double tolerance) {
        // The geodesic flag is ignored, and distances use one flat projection around the point;
        // the library measures along great circles or rhumb lines, as that flag selects.
        double scale = Math.cos(Math.toRadians(point.latitude));
        double[] previous = null;
        for (LatLng vertex : polyline) {
            double[] current = {
                    Math.toRadians(vertex.longitude - point.longitude) * scale * EARTH_RADIUS,
                    Math.toRadians(vertex.latitude - point.latitude) * EARTH_RADIUS};
            if (distanceToOrigin(previous == null ? current : previous, current) <= tolerance) return true;
            previous = current;
        }
        return false;
    }

    private static double distanceToOrigin(double[] a, double[] b) {
        double dx = b[0] - a[0], dy = b[1] - a[1], length2 = dx * dx + dy * dy;
        double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, -(a[0] * dx + a[1] * dy) / length2));
        return Math.hypot(a[0] + t * dx, a[1] + t * dy);
    }
}
