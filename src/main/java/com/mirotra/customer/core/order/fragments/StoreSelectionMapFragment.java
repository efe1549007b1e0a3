/*
 * Shows stores on a Google map inside a parent StoreListSelectionFragment, loads the stores for
 * the visible region whenever the camera settles, and lets a tap on a store's info window pick
 * that store. onViewCreated resets all state and adds a SupportMapFragment. onMapReady sets up the
 * map, the info window adapter and the first camera position. The map-loaded callback then sets
 * mapReady and installs the camera listeners. Each camera idle posts a load after 200 ms under
 * loadToken, and that load is cancelled if the camera starts moving again. A load is skipped when
 * the four view corners lie inside an area already recorded in regionHistory, and results are
 * deduplicated by store id before markers are added.
 */
package com.mirotra.customer.core.order.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import com.google.maps.android.PolyUtil;

import pf.LocationCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.maps.android.ui.IconGenerator;

import app.menu.modifier.StoreListPage;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import app.menu2.StoreRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StoreSelectionMapFragment extends BaseFragment implements OnMapReadyCallback {

    private static final String SELECTION_TAG = "StoreOnMapSelectionFragment";
    public static final String LIST_TAG = "StoreListOnMapFragment";
    public static final int DEFAULT_ZOOM = 15;
    private GoogleMap map;
    private Marker selectedMarker;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Every store that has received a marker slot, in arrival order; storeIds holds the same ids
     * so a store returned by several overlapping region loads is added only once.
     */
    private List<StoreLessDto> stores = new ArrayList<>();
    private HashSet<String> storeIds = new HashSet<>();
    /**
     * True while the camera zoom is above DEFAULT_ZOOM; it decides whether marker icons show the
     * store name.
     */
    private boolean zoomedIn;
    private final AppComponent dependencies = Application.getComponent();

    @Override
    protected String getLogTag() {
        return SELECTION_TAG;
    }

    /**
     * Links each store marker to its store so the info window adapter and the click handler can
     * find it; selectedMarker is never put here.
     */
    private Map<Marker, StoreLessDto> storeByMarker;

    /**
     * Does nothing until the map has loaded. A null address removes the selected marker without
     * moving the camera.
     */
    public void showStoreLocation(Address2 address) {
        if (mapReady) {
            removeSelectedMarker();
            if (address != null) {
                LatLng point = address.getLatLng();
                updateSelectedMarker(point);
                moveCamera(point, true);
            }
        }
    }

    @Override
    protected void onViewReady(View view) {
        // The refresh layout is used only for its spinner, so it stays disabled and hidden.
        refreshLayout = (SwipeRefreshLayout) findView(R.id.map_refresh);
        refreshLayout.setEnabled(false);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Set only in the map-loaded callback; showStoreLocation, onHiddenChanged and showStores check
     * it before touching markers.
     */
    private boolean mapReady;
    /**
     * Shared token for every delayed load, so cancelScheduledLoad can drop all pending loads at
     * once.
     */
    private Object loadToken = new Object();
    /**
     * Four-corner polygons of regions whose results came back as less than a full page; kept to at
     * most 200 by cacheStoreBatch.
     */
    private List<List<LatLng>> regionHistory = new ArrayList<>();

    /**
     * Returns null until onMapReady has stored the map.
     */
    public VisibleRegion getVisibleRegion() {
        if (map != null) {
            return map.getProjection().getVisibleRegion();
        }
        return null;
    }

    public static StoreSelectionMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_store_map);
        StoreSelectionMapFragment fragment = new StoreSelectionMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the my-location button only while the fragment is visible, and reloads the current
     * region when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (map != null && mapReady) {
            enableMyLocation(map, !hidden);
            if (!hidden) {
                refresh();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is fine location because that is the first
        // permission requested in onViewCreated.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dependencies.getGeoUtils().promptEnableLocation(getActivity(), false, true);
            dependencies.getGeoUtils().fetchLocation(getActivity());
            enableMyLocation(map, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests fine and coarse location together when fine location is missing; the grant is
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.code1415);
        }
        ViewUtils.setBottomMargin(view.findViewById(R.id.mapContainer), 0);

        // A recreated view gets a new map with no markers, so the id set and region history must
        // be cleared too, or storeIds would keep old stores from ever getting markers.
        mapReady = false;
        storeByMarker = new HashMap();
        storeIds.clear();
        stores.clear();
        regionHistory.clear();
        addMapFragment();
    }

    private void enableMyLocation(GoogleMap map, Boolean myLocationEnabled) {
        // Enables the my-location layer if either permission is granted. The flag only shows or
        // hides the button. Without permission nothing changes.
        if (map != null && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED)) {
            // Access to the location has been granted to the app.
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(myLocationEnabled);
        }
    }

    private void addMapFragment() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The map is requested right after the transaction is committed. onMapReady checks
        // getView() in case the view has already gone.
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
        mapFragment.getMapAsync(StoreSelectionMapFragment.this);
    }

    /**
     * Filters the batch against storeIds first, which also drops repeats within the same batch.
     * For example, with A already known, the batch [A, B, B] adds only B. One inflated marker view
     * is reused: its text is set per store just before makeIcon renders it.
     */
    private void addStoreMarkers(List<StoreLessDto> storeLessDto) {
        List<StoreLessDto> markers = new ArrayList<>();
        for (StoreLessDto dto : storeLessDto) {
            if (storeIds.contains(dto.id))
                continue;
            markers.add(dto);
            // The id is recorded even when the store has no coordinates and gets no marker below,
            // so such a store is not tried again.
            storeIds.add(dto.id);
            stores.add(dto);
        }

        IconGenerator bfc = new IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView title = (TextView) markerView.findViewById(R.id.markerText);

        title.setVisibility(zoomedIn ? View.VISIBLE : View.GONE);
        bfc.setContentView(markerView);
        bfc.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (StoreLessDto dto : markers) {
            LatLng storePoint = dto.address != null ? dto.address.getLatLng() : null;
            if (storePoint == null)
                continue;

            if (zoomedIn) title.setText(dto.name);

            MarkerOptions markerOption = new MarkerOptions().position(storePoint).title(dto.name).icon(BitmapDescriptorFactory.fromBitmap(bfc.makeIcon()));
            Marker marker = map.addMarker(markerOption);
            storeByMarker.put(marker, dto);
        }
    }

    /**
     * Re-renders every store marker icon after zoomedIn flips, with the name shown or hidden,
     * reusing one marker view as addStoreMarkers does.
     */
    private void updateMarkerIcons(boolean isZoomedIn) {
        IconGenerator bfc = new IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView title = (TextView) markerView.findViewById(R.id.markerText);

        title.setVisibility(isZoomedIn ? View.VISIBLE : View.GONE);
        bfc.setContentView(markerView);
        bfc.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (Marker marker : storeByMarker.keySet()) {
            StoreLessDto dto = storeByMarker.get(marker);
            if (isZoomedIn) title.setText(dto.name);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bfc.makeIcon()));
        }
    }

    /**
     * Uses the last known location from the geo utilities; if there is none, the camera stays
     * where it is.
     */
    private void centerOnUserLocation() {
        PosLocation lastLocation = dependencies.getGeoUtils().getLastLocation();

        if (lastLocation != null) {
            LatLng point = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            moveCamera(point, false);
        }
    }

    private void centerOnLocation(PosLocation posLocation) {
        // Location callbacks can arrive after the view is destroyed, so nothing is done then.
        if (getView() == null) return;
        LatLng point = new LatLng(posLocation.getLatitude(), posLocation.getLongitude());
        moveCamera(point, false);
    }

    /**
     * The spinner starts at once. The 200 ms delay gives a new camera movement time to cancel the
     * load through cancelScheduledLoad.
     */
    private void scheduleLoad(VisibleRegion region) {
        refreshLayout.setRefreshing(true);
        HandlerUtils.postDelayed(() -> loadRegion(region), 200, loadToken);
    }

    private void refresh() {
        VisibleRegion currentRegion = getVisibleRegion();
        if (currentRegion != null) {
            scheduleLoad(currentRegion);
        }
    }

    private void loadRegion(VisibleRegion currentRegion) {
        fetchRegionStores(currentRegion);
    }

    /**
     * Each query emitted by the store filter stream starts a region fetch on the looper scheduler,
     * and pages are delivered to showStores on the main thread.
     */
    private Subscription fetchRegionStores(VisibleRegion region) {
        StoreRepository storeRepository = dependencies.getStoreRepository();
        return transform(dependencies.getStoreFilterManager().observeStoreFilter()
                .observeOn(HandlerUtils.looperScheduler)
                .flatMap(storeQuery -> fetchStoresInRegion(region, storeRepository, storeQuery))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showStores, this::handleLoadError));
    }

    /**
     * Corners are listed as nearLeft, nearRight, farRight, farLeft so they trace the outline of
     * the view polygon. If all four lie inside one recorded area, a null page is returned and no
     * request is made. For example, zooming in inside an area that is already loaded is skipped,
     * while panning half out of it triggers a request.
     */
    private Observable<StoreListPage> fetchStoresInRegion(VisibleRegion region, StoreRepository storeRepository, StoreQuery storeQuery) {
        List<LatLng> pointList = new ArrayList<>();
        pointList.add(region.nearLeft);
        pointList.add(region.nearRight);
        pointList.add(region.farRight);
        pointList.add(region.farLeft);

        for (List<LatLng> area : regionHistory) {
            // информация о загруженном регионе уже имеется - повторно не потчуем
            boolean contained = true;
            for (LatLng point : pointList) {
                if (!PolyUtil.containsLocation(point, area, true)) {
                    contained = false;
                    break;
                }
            }
            if (contained) return Observable.just(null);
        }

        String area = DisplayFormatHelper.formatLatLngs(pointList);
        // The view polygon is put into the query as a POLYLINE filter with EXISTS and AND, so the
        // search is limited to this area.
        storeQuery.replaceFilter(new StringPosFilter(area, StoreFilterSelector.POLYLINE.selectorValue, PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));

        // Passes 0 and 100, and 100 is the same page size that postLoadedBatch treats as full.
        return storeRepository.searchStores(storeQuery, 0, 100, LIST_TAG)
                .map(f -> createStoreResult(storeQuery, f))
                .doOnNext(list -> postLoadedBatch(pointList, list));
    }

    /**
     * The region is recorded on the logic handler only after a page arrives, so a failed request
     * leaves that area open to a retry. A full page of 100 is not recorded, so the area can be
     * requested again.
     */
    private void postLoadedBatch(List<LatLng> region, StoreListPage result) {
        if (result.stores.size() >= 100) return;
        Application.logicHandler.post(() -> cacheStoreBatch(region));
    }

    private void showStores(StoreListPage pageResult) {
        // A null page means the region was already covered, so there is nothing to add.
        if (pageResult == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // Markers are added only after the map has loaded, because addStoreMarkers uses the map
        // directly.
        if (map != null && mapReady) {
            addStoreMarkers((pageResult).stores);
        }
    }

    private void handleLoadError(Throwable error) {
        ApiHelper.showErrorToast(error, getActivity());
    }

    private void onLocationFound(Location location, TenantFullDto result) {
        centerOnLocation(new PosLocation(location));
    }

    private void onLocationReceived(Location location) {
        // The location is passed on to centerOnLocation once the tenant repository emits a tenant;
        // errors are only logged.
        Application.getComponent().getTenantRepository().getTenant().subscribe(tenant -> onLocationFound(location, tenant), Logger::logException);
    }

    /**
     * Wraps the stores with the query's location and the current login state.
     */
    private static StoreListPage createStoreResult(StoreQuery query, List<StoreLessDto> stores) {
        StoreListPage page = new StoreListPage(stores, query.getLocation(), PosAccountSession.isLoggedIn());
        return page;
    }

    private void cacheStoreBatch(List<LatLng> batch) {
        regionHistory.add(batch);
        // Past 200 entries the oldest recorded area is dropped, so that region can be loaded again
        // later.
        if (regionHistory.size() > 200) {
            regionHistory.remove(0);
        }
    }

    /**
     * Always uses zoom 15, which is not above DEFAULT_ZOOM, so after this move markers show no
     * names.
     */
    private void moveCamera(LatLng point, boolean anim) {
        if (point == null) return;
        if (anim)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, DEFAULT_ZOOM));
        else map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, DEFAULT_ZOOM));
    }

    private void removeSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * Keeps a single selected marker: it is moved if it exists and created otherwise.
     */
    private void updateSelectedMarker(LatLng point) {
        if (point == null)
            return;

        if (selectedMarker != null)
            selectedMarker.setPosition(point);
        else {
            MarkerOptions marker = new MarkerOptions()
                    .position(point);
            selectedMarker = map.addMarker(marker);
        }
    }

    private StoreListSelectionFragment getParentHost() {
        // The host must be a StoreListSelectionFragment, otherwise the cast throws
        // ClassCastException.
        return ((StoreListSelectionFragment) getParentFragment());
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // The map can arrive after the view is gone, in which case setup is skipped.
        if (getView() == null) return;
        this.map = map;
        enableMyLocation(map, true);

        map.getUiSettings().setZoomControlsEnabled(true);

        // The selected location is read now and captured for the map-loaded callback below.
        Address2 address = getParentHost().getSelectedLocation();
        final LatLng point = address != null ? address.getLatLng() : null;

        // The rest of the setup waits until the map has loaded; only then are mapReady and the
        // camera listeners set.
        map.setOnMapLoadedCallback(() -> this.onMapReady(address, point));
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                android.view.LayoutInflater inflater = getActivity().getLayoutInflater();
                View infoWindow = inflater.inflate(R.layout.browse_map_info_window, null);

                TextView storeName = (TextView) infoWindow.findViewById(R.id.map_storeName);
                TextView storeAddress = (TextView) infoWindow.findViewById(R.id.map_storeAddress);

                // A marker with no store, such as selectedMarker, returns null, which makes the
                // map fall back to its default info contents.
                StoreLessDto store = storeByMarker.get(marker);
                if (store == null) return null;

                storeName.setText(store.name);
                storeAddress.setText(DisplayFormatHelper.formatAddressLine(store.address));

                return infoWindow;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

        // Selection happens on a tap on the info window, not on the marker itself.
        map.setOnInfoWindowClickListener(this::onMarkerClick);

        if (point != null) {
            moveCamera(point, false);
        } else {
            // With no selected location, the camera jumps to the last known position and then
            // follows location updates through onLocationReceived.
            centerOnUserLocation();
            LocationCallback TLocationReceived = this::onLocationReceived;
            transform(dependencies.getGeoUtils().observeLocation(getActivity(), TLocationReceived).subscribe());
        }
    }

    /**
     * Marks the map as ready, places the selected marker, starts the first region load, and then
     * wires camera idle to onZoomChanged and camera move start to cancelScheduledLoad.
     */
    private void onMapReady(Address2 address, LatLng point) {
        mapReady = true;
        if (map != null) {
            if (address != null && point != null)
                updateSelectedMarker(point);

            refresh();

            map.setOnCameraIdleListener(this::onZoomChanged);
            map.setOnCameraMoveStartedListener(this::cancelScheduledLoad);
        }
    }

    /**
     * Runs on every camera idle, not only on zoom changes. Only a zoom strictly above 15 counts as
     * zoomed in: 15.0 gives false and 15.5 gives true. Icons are redrawn only when the state
     * flips, but the region is reloaded every time.
     */
    private void onZoomChanged() {
        boolean changed = map.getCameraPosition().zoom > DEFAULT_ZOOM;
        if (zoomedIn != changed) {
            zoomedIn = changed;
            updateMarkerIcons(zoomedIn);
        }
        refresh();
    }

    /**
     * The move reason is ignored, so any camera movement cancels the pending load.
     */
    private void cancelScheduledLoad(int tag) {
        HandlerUtils.cancelCallbacks(loadToken);
    }

    private void onMarkerClick(Marker marker) {
        // Selection is posted to the UI handler rather than run inside the map's click callback.
        Application.uiHandler.post(() -> selectStoreMarker(marker));
    }

    private void selectStoreMarker(Marker marker) {
        getParentHost().selectStore(storeByMarker.get(marker));
    }
}
