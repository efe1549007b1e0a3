// Stand-in for Google Play services maps' GoogleMap (com.google.android.gms.maps, not served here): draws nothing, but keeps markers, polygons and the camera, calls the app's listeners, turns taps on the map view into marker and map clicks, and puts the open info window's view over the map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch gestures never pan or zoom here, because onTouch consumes every event and acts only on the
 * lift, so the camera moves only through moveCamera and animateCamera, and each move reports
 * reason 3; Play services also moves it by drag and pinch. A tapped marker opens its window
 * without the camera centring on it, which Play services does by default. With no adapter, or one
 * that returns null from both methods, no window appears, where Play services shows the marker's
 * title and snippet. setMyLocationEnabled only records the flag, with no permission check, where
 * Play services throws SecurityException without location permission.
 */
public final class GoogleMap {

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** How near a tap must be to a marker to hit it, in dp. */
    private static final float MARKER_HIT_DP = 24;
    /** OnCameraMoveStartedListener's reason for a move the app asked for. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindow;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
    }

    /** The map view's size; before layout, the screen's. */
    private Viewport viewport() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        return new Viewport(width, height, metrics.density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, viewport());
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Nothing is drawn, so the camera goes straight to the end of the animation. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, viewport());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition.Builder().target(next.target).zoom(zoom).build();
        // As on the real map, camera listeners hear about the move after the call returns; with
        // no animation the camera is idle again at once.
        handler.post(() -> {
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
            }
            if (onCameraMoveListener != null) {
                onCameraMoveListener.onCameraMove();
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow, this::removeMarker);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker and polygon. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polygons.clear();
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            // Only one info window is open at a time.
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        // The window is built as the real map builds it: the whole window, else its contents.
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (infoWindowAdapter != null && window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        closeInfoWindow();
        if (window != null) {
            infoWindow = window;
            ((ViewGroup) view).addView(window);
        }
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            ((ViewGroup) view).removeView(infoWindow);
            infoWindow = null;
        }
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            closeInfoWindow();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    /** Nothing has to be drawn, so the map counts as loaded straight away: the callback runs next on the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.onMapLoadedCallback = callback;
        handler.post(() -> {
            if (onMapLoadedCallback == callback && callback != null) {
                onMapLoadedCallback = null;
                callback.onMapLoaded();
            }
        });
    }

    /**
     * A tap on the open info window's marker clicks the window (it sits over the marker); a tap
     * on another marker opens its window; a tap elsewhere closes the window and is a map click.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        Viewport viewport = viewport();
        float x = event.getX();
        float y = event.getY();
        double reach = MARKER_HIT_DP * viewport.density;
        Marker hit = null;
        double best = reach * reach;
        for (Marker marker : markers) {
            double distance = viewport.distanceSquared(camera, marker.getPosition(), x, y);
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null && hit.isInfoWindowShown()) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(hit);
            }
        } else if (hit != null) {
            hit.showInfoWindow();
        } else {
            if (infoWindowMarker != null) {
                infoWindowMarker.hideInfoWindow();
                infoWindowMarker = null;
                closeInfoWindow();
            }
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(viewport.fromScreen(camera, x, y));
            }
        }
        return true;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
