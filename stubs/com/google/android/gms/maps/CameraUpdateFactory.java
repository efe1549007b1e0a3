// Stand-in for Google Play services maps' CameraUpdateFactory (com.google.android.gms.maps, not served here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * newLatLngBounds also works before layout, sizing to the screen, where Play services throws
 * unless the map has been laid out.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, viewport) -> new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, viewport) -> cameraPosition);
    }

    /** Centres the bounds and zooms in as far as they still fit inside the map less the padding (pixels). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, viewport) -> {
            double west = Viewport.x(bounds.southwest.longitude);
            double east = Viewport.x(bounds.northeast.longitude);
            if (east < west) {
                // The bounds cross the antimeridian.
                east += 1;
            }
            double north = Viewport.y(bounds.northeast.latitude);
            double south = Viewport.y(bounds.southwest.latitude);
            double availableWidth = Math.max(1, viewport.width - 2 * padding);
            double availableHeight = Math.max(1, viewport.height - 2 * padding);
            double scale = Math.min(availableWidth / ((east - west) * viewport.worldSize(0)),
                    availableHeight / ((south - north) * viewport.worldSize(0)));
            float zoom = (float) (Math.log(scale) / Math.log(2));
            LatLng center = new LatLng(Viewport.latitude((north + south) / 2), Viewport.longitude((west + east) / 2));
            return new CameraPosition.Builder().target(center).zoom(zoom).build();
        });
    }
}
