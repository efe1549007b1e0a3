// Stand-in for Yandex MapKit's map.MapObject (MapKit is not served here): user data, visibility, validity and tap listeners (no map is drawn, so no tap comes).
package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.List;

public class MapObject {
    private final MapObjectCollection parent;
    /**
     * Tap listeners are held strongly here, while MapKit keeps them only by weak reference.
     */
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    private Object userData;
    private boolean visible = true;
    private boolean valid = true;

    MapObject(MapObjectCollection parent) {
        this.parent = parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isValid() {
        return valid;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }

    void invalidate() {
        valid = false;
    }
}
