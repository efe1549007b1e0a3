/*
 * Shows one store on a Yandex MapKit map. onCreate initialises MapKit and parses the store JSON
 * from the arguments. onViewCreated finds the MapView, places the store placemark with a
 * MapStoreMarker as user data, draws the delivery-zone polygons and centres the camera at zoom 14.
 * Tapping the placemark adds a balloon placemark built by ViewUtils at the store address, and the
 * balloon hides itself when tapped. onStart and onStop forward to the MapView and the MapKit
 * instance, and rely on onViewCreated having set mapView first.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.MapStoreMarker;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

public class StoreOnYandexMapFragment extends BaseFragment {

    private static final String TAG = "StoreOnYandexMapFragment";

    private StoreFullDto store;
    private MapView mapView;
    /** MapKit holds tap listeners only weakly, so the balloons' listeners are kept here. */
    private final List<MapObjectTapListener> balloonTapListeners = new ArrayList<>();

    /**
     * Held in a field so the listener stays reachable while registered; showStore adds it to the
     * whole map object collection, so it sees taps on every placemark and polygon in it.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            Object uData = mapObject.getUserData();
            // Only the store placemark carries MapStoreMarker user data, so polygons and balloons
            // fall through; each tap on the pin adds another balloon and keeps another listener.
            if (uData instanceof MapStoreMarker) {
                MapStoreMarker marker = (MapStoreMarker) uData;
                // Tapping the balloon hides it again
                MapObjectTapListener mapObjectTapListener = new MapObjectTapListener() {
                    @Override
                    public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
                        mapObject.setVisible(false);
                        // Returning false reports the balloon tap as not handled by this listener.
                        return false;
                    }
                };
                balloonTapListeners.add(mapObjectTapListener);
                // The balloon is placed at the store address rather than at the tapped point, and
                // is rendered from a ViewProvider that wraps the balloon view.
                mapView.getMap().getMapObjects().addPlacemark(
                        new Point(
                                store.address.latitude,
                                store.address.longitude
                        ),
                        new ViewProvider(
                                ViewUtils.createMapBalloon(getContext(), marker)
                        )
                ).addTapListener(mapObjectTapListener);
            }

            // Every tap that reaches this listener is reported as handled, whether or not a
            // balloon was added.
            return true;
        }
    };

    /**
     * Converts each polygon's Google LatLng vertices to MapKit Points and adds the polygon as an
     * exterior ring with an empty list of inner rings.
     */
    private void drawDeliveryZones(final StoreFullDto store) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        List<DeliveryZoneDto> deliveryZones = store.getDeliveryZonesOrDefault();
        if (deliveryZones != null && !deliveryZones.isEmpty()) {
            ArrayList<PolygonMapObject> p = new ArrayList<>();
            // Counts polygons across all zones, so it always equals the position in p of the
            // polygon just added; with zones of 2 and 3 polygons it runs from 0 to 4.
            int index = 0;
            for (DeliveryZoneDto deliveryZone : deliveryZones) {
                List<List<LatLng>> polygons = deliveryZone.getCastedPolygons();
                if (polygons != null && !polygons.isEmpty()) {
                    for (List<LatLng> polygon : polygons) {
                        List<Point> exteriorRingPoints = new ArrayList<>();
                        for (LatLng latLng : polygon) {
                            exteriorRingPoints.add(new Point(latLng.latitude, latLng.longitude));
                        }
                        p.add(mapObjects.addPolygon(new Polygon(
                                        new LinearRing(exteriorRingPoints),
                                        new ArrayList())
                        ));
                        p.get(index).setStrokeColor(deliveryZone.getColor());
                        p.get(index).setFillColor(deliveryZone.getColor());
                        ++index;
                    }
                }
            }
        }
    }

    private void showStore(StoreFullDto store) {
        if (store != null && mapView != null) {
            MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
            mapObjects.clear();
            // Requires store.address to be non-null; the same drawable id serves as the pin image
            // and as the icon in the marker data.
            mapObjects.addPlacemark(
                    new Point(store.address.latitude, store.address.longitude),
                    ImageProvider.fromResource(requireActivity(), 2131231154)
            ).setUserData(
                    new MapStoreMarker(
                            store.address.latitude,
                            store.address.longitude,
                            ImageProvider.fromResource(requireActivity(), 2131231154),
                            store.name,
                            store.id,
                            store.description,
                            DisplayFormatHelper.formatAddressLine(store.address))
            );
            // Registering on the collection rather than on the placemark is why the listener has
            // to read the tapped object's user data to tell the store pin apart.
            mapObjects.addTapListener(tapListener);
        }
    }

    /**
     * Zoom 14 with azimuth and tilt 0, so north is up and the view looks straight down; the move
     * uses a smooth animation of duration 1 with no completion callback.
     */
    private void moveCamera(Point point) {
        mapView.getMap().move(
                new CameraPosition(point, 14, 0, 0),
                new Animation(Animation.Type.SMOOTH, 1),
                null
        );
    }

    /**
     * Uses the same argument keys as the Google map fragment: the layout id under layoutIdArg and
     * the store JSON under store.
     */
    public static Fragment newInstance(String store) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        args.putString("store", store);
        Fragment f = new StoreOnYandexMapFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the layout holding the MapView is inflated.
        MapKitInitializer.initialize(requireContext());
        Bundle extras = getArguments();
        if (extras != null) {
            String storeStr = extras.getString("store");
            try {
                // A null or missing argument gives a null store from Gson, and a parse error logs
                // the raw JSON and the exception and calls ActivityNavigator.restartMain; either
                // way store stays null and onViewCreated draws nothing.
                store = JsonUtils.getGson().fromJson(storeStr, StoreFullDto.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(storeStr);
                Logger.logException(e);
                ActivityNavigator.restartMain(getContext());
            }
        }

        if (store != null) {
            requireActivity().setTitle(store.name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the view and the MapKit instance are started and stopped in step with the fragment;
        // mapView is assigned in onViewCreated, which comes before onStart.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    /**
     * Order matters: showStore clears the map, then the zones are drawn, then the camera moves.
     * Skipped when no store was parsed; otherwise this assumes the store address is present.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapview);
        if (store != null) {
            showStore(store);
            drawDeliveryZones(store);
            moveCamera(new Point(store.address.latitude, store.address.longitude));
        }
    }

}
