/*
 * Shows stores as markers on a Google map hosted in a child SupportMapFragment, acting as a
 * StoreListView for the presenter that the host activity owns. Setup runs in stages. onViewCreated
 * resets state and adds the map fragment. onMapReady keeps the map, enables location and centres
 * on the last known position. Only when the map has loaded does onMapIdle set ready, report the
 * region, draw the stores and start watching camera moves. Presenter callbacks change the stores
 * list but redraw only once ready is set; until then stores wait for onMapIdle. storeByMarker ties
 * each drawn marker to its store for info windows, taps and zoom relabelling.
 */
package com.mirotra.customer.core.browse.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import app.menu.modifier.StoreListPage;

import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.browse.fragments.StoreListPresenterHost;

import storelist.StoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListOnMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback, StoreListView {

    /**
     * Used both as the starting camera zoom and as the label threshold: at zoom 15.5 names are
     * shown, at exactly 15 they are not.
     */
    public static final int DEFAULT_ZOOM = 15;
    public static final String TAG = "StoreListOnMapFragment";

    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * showStores appends to this list, while showDetails replaces it with the page's list.
     */
    private List<StoreLessDto> stores = new ArrayList<>();
    /**
     * Recreated in onViewCreated; renderStores removes every marker in it from the map before
     * refilling it.
     */
    private Map<com.google.android.gms.maps.model.Marker, StoreLessDto> storeByMarker;
    /**
     * False from onViewCreated until the map-loaded callback runs onMapIdle; it gates every redraw
     * triggered by the presenter.
     */
    private boolean ready;
    /**
     * The label state last applied, so onZoomChanged re-issues icons only when the zoom crosses
     * DEFAULT_ZOOM.
     */
    private boolean zoomedIn;
    private SwipeRefreshLayout refreshLayout;
    private Button refreshButton;
    private com.google.android.gms.maps.SupportMapFragment mapFragment;

    public static StoreListOnMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_map);

        StoreListOnMapFragment fragment = new StoreListOnMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the transaction run even after state was saved, at the cost of
     * it not being restored.
     */
    private void addMapFragment() {
        mapFragment = new com.google.android.gms.maps.SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
        // The map is delivered asynchronously to onMapReady, which ignores it if the view has already
        // gone.
        mapFragment.getMapAsync(this);
    }

    private StoreListPresenter getPresenter() {
        // The host activity must implement StoreListPresenterHost, or this cast throws.
        return ((StoreListPresenterHost) requireActivity()).getPresenter();
    }

    @Override
    public com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() {
        // Null until onMapReady runs; callers must handle a null region and skip the search.
        if (googleMap != null) {
            return googleMap.getProjection().getVisibleRegion();
        }
        return null;
    }

    private void moveToUserLocation() {
        // Without a last known location the camera stays wherever the map starts.
        PosLocation userLocation = Application.getComponent().getGeoUtils().getLastLocation();
        if (userLocation != null) {
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                    .newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()),
                            DEFAULT_ZOOM));
        }
    }

    /**
     * Runs from setOnMapLoadedCallback. The camera listener is attached only here, so camera moves
     * before the map has loaded never touch the markers.
     */
    private void onMapIdle() {
        ready = true;
        if (googleMap != null) {
            reportVisibleRegion();
            renderStores(googleMap, this.stores, zoomedIn);
            googleMap.setOnCameraMoveListener(this::onZoomChanged);
        }
    }

    /**
     * Called for each camera move. Going from zoom 14 to 16 flips zoomedIn once and relabels; the
     * refresh button is faded in on every move so the user can search the new area.
     */
    private void onZoomChanged() {
        // Store names are shown on the markers only beyond the default zoom level
        boolean detailedView = googleMap.getCameraPosition().zoom > DEFAULT_ZOOM;
        if (zoomedIn != detailedView) {
            this.zoomedIn = detailedView;
            updateMarkerLabels(detailedView);
        }
        AnimationHelper.fadeIn(refreshButton, null);
    }

    private void onRefreshClicked(View view) {
        searchVisibleRegion();
    }

    private void onStoreMarkerTapped(com.google.android.gms.maps.model.Marker marker) {
        StoreLessDto storeMarker = storeByMarker.get(marker);
        // A marker missing from the map, such as one from an earlier render, is ignored.
        if (storeMarker == null) {
            return;
        }
        ActivityNavigator.openStoreMenu(requireActivity(), storeMarker.id);
    }

    /**
     * One IconGenerator renders the same inflated marker view for every store. Each makeIcon call
     * snapshots the view's current text, so setting the name just before it gives each marker its
     * own bitmap. When not zoomed in the text is GONE and all icons look alike.
     */
    private void renderStores(com.google.android.gms.maps.GoogleMap googleMap, List<StoreLessDto> stores, boolean zoomedIn) {
        com.google.maps.android.ui.IconGenerator iconFactory = new com.google.maps.android.ui.IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView text = markerView.findViewById(R.id.markerText);
        text.setVisibility(zoomedIn ? View.VISIBLE : View.GONE);
        iconFactory.setContentView(markerView);
        iconFactory.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // Old markers are removed first, so redrawing the whole stores list does not stack
        // duplicates.
        for (com.google.android.gms.maps.model.Marker m : storeByMarker.keySet()) {
            m.remove();
        }
        storeByMarker.clear();

        for (StoreLessDto store : stores) {
            // Stores without an address or coordinates get no marker, so they never appear in
            // storeByMarker.
            LatLng loc = store.address != null ? store.address.toLatLng() : null;
            if (loc == null) {
                continue;
            }
            if (zoomedIn) {
                text.setText(store.name);
            }
            com.google.android.gms.maps.model.Marker mm = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(loc)
                    .title(store.name)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())));
            storeByMarker.put(mm, store);
        }

        // getInfoWindow returns null to keep the default frame, and getInfoContents fills it in.
        // For a marker that is not in storeByMarker both return null, and the map falls back to
        // its default info window.
        googleMap.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                View popupView = requireActivity().getLayoutInflater()
                        .inflate(R.layout.browse_map_info_window, null);
                TextView storeName = popupView.findViewById(R.id.map_storeName);
                TextView storeAddress = popupView.findViewById(R.id.map_storeAddress);

                StoreLessDto storeLessDto = storeByMarker.get(marker);
                if (storeLessDto != null) {
                    storeName.setText(storeLessDto.name);
                    storeAddress.setText(DisplayFormatHelper.formatAddressLine(storeLessDto.address));
                    return popupView;
                }
                return null;
            }
        });

        // Tapping an open info window, not the marker itself, opens the store menu.
        googleMap.setOnInfoWindowClickListener(this::onStoreMarkerTapped);
    }

    /**
     * Builds icons the same way as renderStores but updates the existing markers in place instead
     * of recreating them.
     */
    private void updateMarkerLabels(boolean zoomedIn) {
        com.google.maps.android.ui.IconGenerator iconFactory = new com.google.maps.android.ui.IconGenerator(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView text = markerView.findViewById(R.id.markerText);
        text.setVisibility(zoomedIn ? View.VISIBLE : View.GONE);
        iconFactory.setContentView(markerView);
        iconFactory.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (com.google.android.gms.maps.model.Marker mm : storeByMarker.keySet()) {
            StoreLessDto store = storeByMarker.get(mm);
            if (zoomedIn) {
                text.setText(store != null ? store.name : null);
            }
            mm.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()));
        }
    }

    /**
     * Asks the presenter to reload stores for the current view; it does nothing while the map is
     * not ready.
     */
    private void searchVisibleRegion() {
        com.google.android.gms.maps.model.VisibleRegion visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getPresenter().reloadStoresInArea(visibleRegion);
        }
    }

    /**
     * Unlike searchVisibleRegion, this calls requestLocationInArea, and only from onMapIdle.
     */
    private void reportVisibleRegion() {
        com.google.android.gms.maps.model.VisibleRegion visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getPresenter().requestLocationInArea(visibleRegion);
        }
    }

    /**
     * setMyLocationEnabled is called only with a location permission granted, since the map throws
     * a SecurityException without one. The enabled flag affects only the my-location button; the
     * location layer is always switched on.
     */
    private void setLocationEnabled(com.google.android.gms.maps.GoogleMap googleMap, Boolean enabled) {
        if (googleMap == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(enabled);
        }
    }


    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // The map can arrive after the view is destroyed, and it is then dropped.
        if (getView() == null) return;
        this.googleMap = googleMap;
        setLocationEnabled(googleMap, true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        moveToUserLocation();
        this.googleMap.setOnMapLoadedCallback(this::onMapIdle);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void showError(Throwable error) {
        // Stops the spinner that clearStores started; the toast appears only while the fragment is
        // visible.
        refreshLayout.setRefreshing(false);
        if (!isHidden()) {
            ToastUtils.showLongToast(getContext(), ApiHelper.buildErrorInfo(error, requireContext()).getMessage());
        }
    }

    @Override
    public void clearStores() {
        // The spinner runs until showDetails or showError turns it off.
        AnimationHelper.fadeOut(refreshButton, null);
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onViewReady(View view) {
        refreshButton = (Button) findView(R.id.map_refreshSearchButton);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.map_refresh);
        // Swipe-to-refresh is disabled, so the layout acts only as a progress indicator.
        refreshLayout.setEnabled(false);
        setClickListener(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    @Override
    public void showStores(List<StoreLessDto> newStores) {
        // Appends; before the map is ready the stores are only kept and are drawn later by
        // onMapIdle.
        this.stores.addAll(newStores);
        if (this.googleMap != null && this.ready) {
            renderStores(this.googleMap, this.stores, zoomedIn);
        }
    }

    @Override
    public void showStore(StoreLessDto store) {

    }

    @Override
    public void showEmpty() {
        // Redraws the current list unchanged; with nothing new, the existing markers are simply
        // rebuilt.
        if (this.googleMap != null && this.ready) {
            renderStores(this.googleMap, this.stores, zoomedIn);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.googleMap != null && this.ready) {
            setLocationEnabled(this.googleMap, !hidden);
            if (!hidden) {
                searchVisibleRegion();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view gets a new map, so the readiness flag and marker lookup from the old
        // map are reset.
        this.ready = false;
        this.storeByMarker = new HashMap<>();
        addMapFragment();
    }

    @Override
    public void showDetails(StoreListPage storePage) {
        // Replaces rather than appends, and stops the spinner even when no redraw happens yet.
        stores = storePage.stores;
        refreshLayout.setRefreshing(false);
        if (googleMap != null && ready) {
            renderStores(googleMap, this.stores, zoomedIn);
        }
    }
}
