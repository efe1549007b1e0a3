// Stand-in for Yandex MapKit's map.GeoObjectSelectionMetadata (MapKit is not served here): what a selection refers to.
package com.yandex.mapkit.map;

public class GeoObjectSelectionMetadata {
    private final String id;

    public GeoObjectSelectionMetadata(String id) {
        this.id = id;
    }
}
