// Part of the stand-in for Google Play services maps (not served here): the map's size and the Web Mercator sums that turn screen pixels into coordinates and back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class Viewport {

    /** Side of the whole world at zoom 0, in dp. */
    private static final double TILE_DP = 256;

    final int width;
    final int height;
    final float density;

    Viewport(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** Side of the whole world in pixels at the zoom. */
    double worldSize(double zoom) {
        return TILE_DP * density * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        double wrapped = x - Math.floor(x);
        return wrapped * 360 - 180;
    }

    static double latitude(double y) {
        double clamped = Math.max(0, Math.min(1, y));
        return 90 - 360 * Math.atan(Math.exp((clamped - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    /** The point under a screen pixel when the camera is at the position. */
    LatLng fromScreen(CameraPosition camera, double px, double py) {
        double world = worldSize(camera.zoom);
        double x = x(camera.target.longitude) + (px - width / 2.0) / world;
        double y = y(camera.target.latitude) + (py - height / 2.0) / world;
        return new LatLng(latitude(y), longitude(x));
    }

    /** Screen pixel distance, squared, from the point to a pixel. */
    double distanceSquared(CameraPosition camera, LatLng point, double px, double py) {
        double world = worldSize(camera.zoom);
        double dx = x(point.longitude) - x(camera.target.longitude);
        dx -= Math.rint(dx);
        double sx = width / 2.0 + dx * world - px;
        double sy = height / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * world - py;
        return sx * sx + sy * sy;
    }
}
