// Stand-in for Yandex MapKit's map.Map (MapKit is not served here): draws nothing, but keeps its map objects, the
// camera position (moves land at once) and the listeners registered on it; a tap on the view picks the place under it.
package com.yandex.mapkit.map;

import android.view.MotionEvent;
import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.runtime.any.Collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Map {
    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    /**
     * Listeners are held strongly in these lists, so a listener the caller drops still fires here,
     * while MapKit's Map keeps only weak references to them.
     */
    private final List<GeoObjectTapListener> tapListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 1, 0, 0);
    private GeoObjectSelectionMetadata selectedGeoObject;

    public Map(View view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
    }

    /**
     * A tap picks the place at the tapped point: the tap listeners get it as a geo object; when none of
     * them takes it, the input listeners get a map tap there.
     */
    private boolean onTouch(View v, MotionEvent event) {
        // Any gesture ends in a tap where the finger lifts, and onMapLongTap is never called,
        // unlike MapKit.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        Point target = cameraPosition.getTarget();
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2.0, cameraPosition.getZoom()));
        Point point = new Point(
                target.getLatitude() - (event.getY() - view.getHeight() / 2.0) * degreesPerPixel * Math.cos(Math.toRadians(target.getLatitude())),
                target.getLongitude() + (event.getX() - view.getWidth() / 2.0) * degreesPerPixel);
        GeoObject place = new GeoObject(Collections.singletonList(new Geometry(point)), new Collection(Collections.singletonList(
                new GeoObjectSelectionMetadata(point.getLatitude() + "," + point.getLongitude()))));
        boolean taken = false;
        for (GeoObjectTapListener listener : new ArrayList<>(tapListeners)) {
            taken |= listener.onObjectTap(new GeoObjectTapEvent(place));
        }
        if (!taken) {
            for (InputListener listener : new ArrayList<>(inputListeners)) {
                listener.onMapTap(this, point);
            }
        }
        return true;
    }

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    /**
     * The camera jumps at once and the callback runs synchronously with true, ignoring the
     * animation, where MapKit animates and calls back when the move ends.
     */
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
