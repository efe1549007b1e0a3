// Stand-in for Yandex MapKit's geometry.LinearRing (MapKit is not served here): a closed ring of points.
package com.yandex.mapkit.geometry;

import java.util.List;

public class LinearRing {
    private final List<Point> points;

    public LinearRing(List<Point> points) {
        this.points = points;
    }
}
