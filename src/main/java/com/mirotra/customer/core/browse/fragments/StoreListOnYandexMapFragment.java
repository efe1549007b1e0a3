/*
 * Shows stores as placemarks on a Yandex MapKit map as a StoreListView. onCreate initialises
 * MapKit and records the last known location. onViewCreated finds the MapView, centres on that
 * location and draws the held stores, and onStart/onStop forward the lifecycle to the view and
 * MapKitFactory. showDetails replaces the list and redraws, while showStores only appends. Each
 * placemark carries a MapStoreMarker as user data. A tap listener on the whole collection reads
 * it, moves the camera and adds a balloon placemark, whose own listener opens the store menu. The
 * refresh button sends the map's focus region to the presenter through setRegion.
 */
package com.mirotra.customer.core.browse.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.MapStoreMarker;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import app.menu.modifier.StoreListPage;

import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.browse.fragments.StoreListPresenterHost;

import storelist.StoreListView;

import pf.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreListOnYandexMapFragment extends BaseFragment implements StoreListView {

    public static final String TAG = "StoreListOnYandexMapFragment";
    private List<StoreLessDto> stores = new ArrayList<>();
    private Button refreshButton;
    private MapView mapView;
    private PosLocation location;
    /**
     * Keeps each balloon's listener referenced from the fragment until the next drawStores clears
     * the list together with the map objects.
     */
    private final List<MapObjectTapListener> balloonTapListeners = new ArrayList<>();

    /**
     * A single instance, attached to the object collection by drawStores.
     */
    private final MapObjectTapListener markerTapListener = new MapObjectTapListener() {
        private boolean onBalloonTapped(MapStoreMarker marker, MapObject mapObject, Point point) {
            mapObject.setVisible(false);
            if (marker.getStoreId() != null) {
                ActivityNavigator.openStoreMenu(requireActivity(), marker.getStoreId());
            }
            // Returns false, so the balloon tap is not reported as consumed.
            return false;
        }

        @Override
        public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
            Object userData = mapObject.getUserData();
            // Balloons are added without user data, so tapping one skips this branch; true is
            // returned either way.
            if (userData instanceof MapStoreMarker) {
                MapStoreMarker marker = (MapStoreMarker) userData;
                moveCamera(GeoUtils.createLocation(marker.getLatitude(), marker.getLongitude()));
                // Tapping the balloon opens the store and hides the balloon
                MapObjectTapListener balloonTapListener =
                        (balloon, balloonPoint) -> onBalloonTapped(marker, balloon, balloonPoint);
                balloonTapListeners.add(balloonTapListener);
                // Every marker tap adds another balloon; they remain until drawStores clears the
                // collection.
                mapView.getMap().getMapObjects().addPlacemark(
                        new Point(marker.getLatitude(), marker.getLongitude()),
                        new ViewProvider(ViewUtils.createMapBalloon(getContext(), marker))
                ).addTapListener(balloonTapListener);
            }
            return true;
        }
    };

    /**
     * Clears every placemark, including open balloons, and their listeners, then adds one
     * placemark per store that has coordinates. With three stores where one lacks an address, two
     * placemarks are drawn.
     */
    private void drawStores(List<StoreLessDto> stores) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();
        balloonTapListeners.clear();
        for (StoreLessDto store : stores) {
            LatLng loc = store.address != null ? store.address.toLatLng() : null;
            if (loc == null) {
                continue;
            }
            // Point takes latitude then longitude, in the same order as LatLng's fields.
            PlacemarkMapObject marker = mapObjects.addPlacemark(new Point(loc.latitude, loc.longitude),
                    ImageProvider.fromResource(requireActivity(), R.drawable.place));
            // The tap handler and balloon read everything from this object: coordinates, name, id,
            // description and the formatted address.
            marker.setUserData(new MapStoreMarker(loc.latitude, loc.longitude,
                    ImageProvider.fromResource(requireActivity(), R.drawable.place),
                    store.name,
                    store.id,
                    store.description,
                    DisplayFormatHelper.formatAddressLine(store.address)
            ));
        }
        mapObjects.addTapListener(markerTapListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onStart uses mapView, and it runs after onViewCreated, so the field is set by then.
        mapView = (MapView) view.findViewById(R.id.mapview);
        // The location was captured once in onCreate, and toLocation may still yield null.
        if (location != null && location.toLocation() != null) {
            moveCamera(location.toLocation());
        }
        AnimationHelper.fadeIn(refreshButton, null);
        // Draws whatever showStores appended before the view existed.
        drawStores(stores);
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);

        Fragment fragment = new StoreListOnYandexMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void showError(Throwable error) {
        if (!isHidden()) {
            ToastUtils.showLongToast(getContext(), ApiHelper.buildErrorInfo(error, requireContext()).getMessage());
        }
    }

    @Override
    public void clearStores() {
        AnimationHelper.fadeOut(refreshButton, null);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        refreshButton = (Button) findView(R.id.map_refreshSearchButton);
        setClickListener(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    @Override
    public void showStores(List<StoreLessDto> newStores) {
        // A null list is ignored. Appended stores are not drawn until the next drawStores.
        if (newStores != null) {
            stores.addAll(newStores);
        }
    }

    @Override
    public com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() {
        // This map has no Google region; searches use getMapVisibleRegion instead.
        return null;
    }

    private StoreListPresenter getPresenter() {
        return ((StoreListPresenterHost) requireActivity()).getPresenter();
    }

    private void onRefreshClicked(View view) {
        searchVisibleRegion();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view, and so the MapView, is created. The last location is read only
        // here, so one that becomes known later is not used.
        MapKitInitializer.initialize(requireContext());
        PosLocation lastKnownPosLocation = Application.getComponent().getGeoUtils().getLastLocation();
        this.location = lastKnownPosLocation;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void showStore(StoreLessDto store) {

    }

    @Override
    public void showEmpty() {

    }

    private void moveCamera(Location userLocation) {
        // Centres at zoom 12 with no azimuth or tilt, using a smooth one-second animation.
        mapView.getMap().move(
                new CameraPosition(new Point(userLocation.getLatitude(), userLocation.getLongitude()),
                        12.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * Returns the map window's focus region, or null before the view exists.
     */
    public VisibleRegion getMapVisibleRegion() {
        if (mapView != null) {
            return mapView.getMapWindow().getFocusRegion();
        }
        return null;
    }

    private void searchVisibleRegion() {
        VisibleRegion region = getMapVisibleRegion();
        if (region != null) {
            // The presenter receives the Yandex region through setRegion, not reloadStoresInArea.
            getPresenter().setRegion(region);
        }
    }

    @Override
    public void showDetails(StoreListPage storePage) {
        // Replaces the list and redraws at once, which needs mapView to be set.
        stores = storePage.stores;
        drawStores(stores);
    }
}
