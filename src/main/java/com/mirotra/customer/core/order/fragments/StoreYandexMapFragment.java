/*
 * Shows a fixed list of stores, passed as JSON in the arguments, as placemarks on a Yandex MapKit
 * map, and passes a tapped store to the parent StoreListSelectionFragment. onCreate initializes
 * MapKit, parses the list and reads the last known location. onViewCreated centers the camera on
 * that location and adds the placemarks. onStart and onStop forward the lifecycle to the MapView
 * and MapKit. Each placemark carries a MapStoreMarker as user data; the tap listener matches it by
 * store id and then adds a balloon at that point.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.MapStoreMarker;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import pf.GeoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreYandexMapFragment extends BaseFragment {

    private static final String SELECTION_TAG = "StoreOnMapSelectionFragment";
    public static final String YANDEX_LIST_TAG = "StoreListOnYandexMapFragment";
    private MapView mapView;

    private PosLocation userLocation;
    private List<StoreLessDto> stores = new ArrayList<>();

    @Override
    protected String getLogTag() {
        return SELECTION_TAG;
    }

    /**
     * Does nothing before the view exists or when the address has no coordinates; otherwise moves
     * the camera with the same zoom and animation as moveCameraTo.
     */
    public void showStoreLocation(Address2 address) {
        if (mapView != null && address!=null && address.getLatLng()!=null) {
            LatLng point = address.getLatLng();
            moveCameraTo(GeoUtils.createLocation(point.latitude, point.longitude));
        }
    }

    /**
     * The JSON must be a list of StoreLessDto; it is stored under store_list_dto and parsed in
     * onCreate.
     */
    public static Fragment newInstance(String storeListJson) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_store_yandex_map);
        args.putString("store_list_dto", storeListJson);
        Fragment fragment = new StoreYandexMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit is initialized here, before the view holding the MapView is created.
        MapKitInitializer.initialize(requireContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            String s = bundle.getString("store_list_dto");
            Type type = new TypeToken<List<StoreLessDto>>() {
            }.getType();
            List<StoreLessDto> list = JsonUtils.getGson().fromJson(s, type);
            stores = list;
        }

        // The last known location is read once; onViewCreated uses it to center the camera.
        userLocation = Application.getComponent().getGeoUtils().getLastLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; this fragment does not move the camera after a
        // grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
            Application.getComponent().getGeoUtils().fetchLocation(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which the fragment lifecycle runs before onStart.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.mapview);
        if (userLocation != null && userLocation.toLocation() != null) {
            Location location = userLocation.toLocation();
            moveCameraTo(location);
        }

        addStoreMarkers(stores);
    }

    private void addStoreMarkers(List<StoreLessDto> dtoStores) {
        // Clearing the collection removes earlier placemarks and any balloons before the stores
        // are added again. Stores without coordinates are skipped. The tap listener is attached to
        // the whole collection, so a tap on any placemark reaches it.
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();
        for (StoreLessDto dto : dtoStores) {
            LatLng storePoint = dto.address != null ? dto.address.getLatLng() : null;
            if (storePoint == null)
                continue;
            PlacemarkMapObject placemarkMapObject = mapObjects.addPlacemark(new Point(storePoint.latitude, storePoint.longitude), ImageProvider.fromResource(requireActivity(), R.drawable.store_marker));
            MapStoreMarker mapStoreMarker = new MapStoreMarker(storePoint.latitude, storePoint.longitude, ImageProvider.fromResource(requireActivity(), R.drawable.store_marker), dto.name, dto.id, dto.description, DisplayFormatHelper.formatAddressLine(dto.address));
            placemarkMapObject.setUserData(mapStoreMarker);
        }
        mapObjects.addTapListener(tapListener);
    }

    /**
     * Returns true, so a tap on a placemark stops there. A store with a null id is never matched.
     */
    private final MapObjectTapListener tapListener =
            new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
            Object userData = mapObject.getUserData();
            if (userData instanceof MapStoreMarker) {
                MapStoreMarker mworker = (MapStoreMarker) userData;

                // Stores are matched by id, so only the tapped store is passed to selectStore.
                for (StoreLessDto dto : stores) {
                    if (dto.id != null && dto.id.equals(mworker.getStoreId())) {
                        getParentHost().selectStore(dto);
                        break;
                    }
                }

                // tapping the balloon hides it
                mapView.getMap().getMapObjects().addPlacemark(new Point(mworker.getLatitude(), mworker.getLongitude()), new ViewProvider(ViewUtils.createMapBalloon(getContext(), mworker))).addTapListener((i, p) -> {i.setVisible(false);return false; });
            }
            return true;
        }
    };

    private StoreListSelectionFragment getParentHost() {
        return ((StoreListSelectionFragment) getParentFragment());
    }

    /**
     * Zoom 12 with no rotation or tilt, using a smooth animation of one second.
     */
    private void moveCameraTo(Location location) {
        mapView.getMap().move(
                new CameraPosition(new Point(
                        location.getLatitude(), location.getLongitude()), /* zoom = */ 12.0f, /* azimuth = */ 0.0f, /* tilt = */ 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }
}
