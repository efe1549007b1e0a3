// Stand-in for Google Play services maps' Projection (com.google.android.gms.maps, not served here): works out the area on screen from the camera and the map's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Only getVisibleRegion is offered; Play services' Projection also converts between screen points
 * and LatLng with toScreenLocation and fromScreenLocation.
 */
public final class Projection {

    private final CameraPosition camera;
    private final Viewport viewport;

    Projection(CameraPosition camera, Viewport viewport) {
        this.camera = camera;
        this.viewport = viewport;
    }

    public VisibleRegion getVisibleRegion() {
        double world = viewport.worldSize(camera.zoom);
        double centerX = Viewport.x(camera.target.longitude);
        double centerY = Viewport.y(camera.target.latitude);
        double halfWidth = viewport.width / 2.0 / world;
        double halfHeight = viewport.height / 2.0 / world;
        double west;
        double east;
        if (halfWidth >= 0.5) {
            // The whole world fits across the screen.
            west = -180;
            east = 180;
        } else {
            west = Viewport.longitude(centerX - halfWidth);
            east = Viewport.longitude(centerX + halfWidth);
        }
        double north = Viewport.latitude(centerY - halfHeight);
        double south = Viewport.latitude(centerY + halfHeight);
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
