// Stand-in for Yandex MapKit's map.VisibleRegionUtils (MapKit is not served here): a region as a polygon.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

import java.util.ArrayList;
import java.util.Arrays;

public final class VisibleRegionUtils {
    private VisibleRegionUtils() {
    }

    /**
     * The ring goes once around the corners, starting and ending at the bottom left, with no holes.
     */
    public static Polygon toPolygon(VisibleRegion region) {
        return new Polygon(new LinearRing(Arrays.<Point>asList(region.getBottomLeft(), region.getBottomRight(),
                region.getTopRight(), region.getTopLeft(), region.getBottomLeft())), new ArrayList<LinearRing>());
    }
}
