// Stand-in for Yandex MapKit's map.Map (MapKit is not served here): draws nothing, but keeps its map objects, the
// camera position (moves land at once) and the listeners registered on it.
package com.yandex.mapkit.map;

import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapListener;

import java.util.ArrayList;
import java.util.List;

public class Map {
    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<GeoObjectTapListener> tapListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 1, 0, 0);
    private GeoObjectSelectionMetadata selectedGeoObject;

    public Map(View view) {
        this.view = view;
    }

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void move(CameraPosition cameraPosition, Animation animation, CameraCallback cameraCallback) {
        this.cameraPosition = cameraPosition;
        if (cameraCallback != null) {
            cameraCallback.onMoveFinished(true);
        }
    }

    public void addTapListener(GeoObjectTapListener listener) {
        tapListeners.add(listener);
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    public void selectGeoObject(GeoObjectSelectionMetadata metadata) {
        selectedGeoObject = metadata;
    }

    public void deselectGeoObject() {
        selectedGeoObject = null;
    }

    /**
     * The area the view's size covers around the camera target at the camera zoom (256-pixel tiles, one
     * tile for the world at zoom 0; latitude degrees narrowed by the cosine of the target latitude). A
     * view that has no size yet gives a region of the target point alone.
     */
    public VisibleRegion getVisibleRegion() {
        Point target = cameraPosition.getTarget();
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2.0, cameraPosition.getZoom()));
        double halfLon = view.getWidth() * degreesPerPixel / 2.0;
        double halfLat = view.getHeight() * degreesPerPixel * Math.cos(Math.toRadians(target.getLatitude())) / 2.0;
        double north = Math.min(90.0, target.getLatitude() + halfLat);
        double south = Math.max(-90.0, target.getLatitude() - halfLat);
        double west = target.getLongitude() - halfLon;
        double east = target.getLongitude() + halfLon;
        return new VisibleRegion(new Point(north, west), new Point(north, east),
                new Point(south, west), new Point(south, east));
    }
}
