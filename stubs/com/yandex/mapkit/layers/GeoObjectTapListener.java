// Stand-in for Yandex MapKit's layers.GeoObjectTapListener (MapKit is not served here): taps on the map's own objects.
package com.yandex.mapkit.layers;

public interface GeoObjectTapListener {
    boolean onObjectTap(GeoObjectTapEvent event);
}
