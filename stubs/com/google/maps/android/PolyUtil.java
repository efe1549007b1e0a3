// Stand-in for android-maps-utils' PolyUtil (com.google.maps.android, not served here): point-in-polygon and polyline encoding, handed on to the project's own pc.PolygonUtils.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import pc.PolygonUtils;

public class PolyUtil {

    private PolyUtil() {
    }

    public static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        return PolygonUtils.isPointInPolygon(point, polygon, geodesic);
    }

    public static boolean containsLocation(double latitude, double longitude, List<LatLng> polygon, boolean geodesic) {
        return PolygonUtils.isPointInPolygon(latitude, longitude, polygon, geodesic);
    }

    public static String encode(List<LatLng> path) {
        return PolygonUtils.encodePolyline(path);
    }
}
