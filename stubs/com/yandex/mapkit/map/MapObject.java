// Stand-in for Yandex MapKit's map.MapObject (MapKit is not served here): user data, visibility, validity and tap listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapObject {
    private final MapObjectCollection parent;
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

    /**
     * No map is drawn here, so nothing is ever tapped: a test calls this to stand in for a user's tap.
     * The tap goes to this object's listeners, then to those of each enclosing collection, until one
     * returns true. Hidden or removed objects take no taps.
     */
    public boolean tap(Point point) {
        if (!valid || !visible) {
            return false;
        }
        for (MapObject target = this; target != null; target = target.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(target.tapListeners)) {
                if (listener.onMapObjectTap(this, point)) {
                    return true;
                }
            }
        }
        return false;
    }

    void invalidate() {
        valid = false;
    }
}
