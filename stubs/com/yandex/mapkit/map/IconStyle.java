// Stand-in for Yandex MapKit's map.IconStyle (MapKit is not served here): how a placemark icon is anchored and scaled.
package com.yandex.mapkit.map;

import android.graphics.PointF;

public class IconStyle {
    private PointF anchor;
    private Float scale;

    public IconStyle() {
    }

    public IconStyle setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }

    public IconStyle setScale(float scale) {
        this.scale = scale;
        return this;
    }
}
