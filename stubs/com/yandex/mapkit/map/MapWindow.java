// Stand-in for Yandex MapKit's map.MapWindow (MapKit is not served here): no controls cover the map, so the focus
// region is the whole visible region.
package com.yandex.mapkit.map;

public class MapWindow {
    private final Map map;

    public MapWindow(Map map) {
        this.map = map;
    }

    public VisibleRegion getFocusRegion() {
        return map.getVisibleRegion();
    }
}
