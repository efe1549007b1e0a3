// Stand-in for Yandex MapKit's GeoObject (MapKit is not served here): geometries plus a metadata container.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Geometry;
import com.yandex.runtime.any.Collection;

import java.util.List;

public class GeoObject {
    private final List<Geometry> geometry;
    private final Collection metadataContainer;

    public GeoObject(List<Geometry> geometry, Collection metadataContainer) {
        this.geometry = geometry;
        this.metadataContainer = metadataContainer;
    }

    public List<Geometry> getGeometry() {
        return geometry;
    }

    public Collection getMetadataContainer() {
        return metadataContainer;
    }
}
