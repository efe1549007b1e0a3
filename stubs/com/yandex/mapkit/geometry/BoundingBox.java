// Stand-in for Yandex MapKit's geometry.BoundingBox (MapKit is not served here): a south-west/north-east box.
package com.yandex.mapkit.geometry;

public class BoundingBox {
    private final Point southWest;
    private final Point northEast;

    public BoundingBox(Point southWest, Point northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }
}
