// Stand-in for Yandex MapKit's map.MapObjectTapListener (MapKit is not served here): true consumes the tap.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public interface MapObjectTapListener {
    boolean onMapObjectTap(MapObject mapObject, Point point);
}
