// Stand-in for Yandex MapKit's map.CameraPosition (MapKit is not served here): target, zoom, azimuth and tilt.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public class CameraPosition {
    private final Point target;
    private final float zoom;
    private final float azimuth;
    private final float tilt;

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.azimuth = azimuth;
        this.tilt = tilt;
    }

    /**
     * These getters are package-private here, while MapKit's CameraPosition getters are public.
     */
    Point getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }
}
