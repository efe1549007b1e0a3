// Stand-in for Yandex MapKit's geometry.Geometry (MapKit is not served here): the point of a found object.
package com.yandex.mapkit.geometry;

public class Geometry {
    private final Point point;

    public Geometry(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
