// Stand-in for Yandex MapKit's map.PlacemarkMapObject (MapKit is not served here): a point with an icon, drawn nowhere.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

public class PlacemarkMapObject extends MapObject {
    private final Point geometry;
    private Object icon;
    private IconStyle iconStyle;

    PlacemarkMapObject(MapObjectCollection parent, Point geometry, Object icon) {
        super(parent);
        this.geometry = geometry;
        this.icon = icon;
    }

    public void setIcon(ImageProvider image, IconStyle iconStyle) {
        this.icon = image;
        this.iconStyle = iconStyle;
    }

    public void setIconStyle(IconStyle iconStyle) {
        this.iconStyle = iconStyle;
    }
}
