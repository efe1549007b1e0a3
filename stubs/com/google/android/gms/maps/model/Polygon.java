// Stand-in for Google Play services maps' Polygon (com.google.android.gms.maps.model, not served here): a polygon kept on the map (nothing is drawn).
package com.google.android.gms.maps.model;

public final class Polygon {

    private final PolygonOptions options;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
