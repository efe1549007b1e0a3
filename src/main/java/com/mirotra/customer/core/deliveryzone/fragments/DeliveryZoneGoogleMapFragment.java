/*
 * Shows a Google map screen with two modes chosen by a segmented control: the tenant's delivery
 * zones drawn as coloured polygons, or store pins with name and address info windows.
 * onViewCreated adds a SupportMapFragment, whose onMapReady stores the map and starts two loads.
 * One load fetches the tenant and then its delivery zones, which ZonesResponseCallback handles;
 * the other follows a stream of store filter queries and hands each fetched store list to
 * StoresCallback. Loaded zones and stores are cached in fields so setMode can clear the map and
 * redraw the chosen set. In zone mode a tap finds the zone under the point and shows a balloon for
 * it.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import analytics.AnalyticsEvents;

import app.ui.binding.DeliveryZoneMapBinding;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import com.yumasoft.ypos.itsushi.customer.R;

import pf.GeoUtils;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZoneFinder;

/**
 * The fragment is its own map callback: getMapAsync delivers onMapReady here, and showZones
 * registers this fragment as the map click listener.
 */
public final class DeliveryZoneGoogleMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    public static final Companion companion = new Companion(null);

    public static final int $stable = 8;
    public static final String TAG = "DeliveryZoneGoogleMapFragment";

    private DeliveryZoneMapBinding binding;

    /**
     * Null until onMapReady; showZones, showStores, setMode, moveCamera and onMapClick all
     * dereference it, so they may run only after the map is ready.
     */
    private com.google.android.gms.maps.GoogleMap map;

    /**
     * The invisible marker that carries the current zone balloon; each zone tap replaces it.
     */
    private Marker zoneMarker;

    /**
     * Starts at 12 until ZonesResponseCallback replaces it with DeliveryZoneFinder.getZoom of the
     * loaded zones; applyCameraPosition reads it when the map-loaded callback fires, not when
     * moveCamera is called.
     */
    private float zoom = 12.0f;

    /**
     * Last delivery zones received, kept so setMode can redraw them after map.clear() and
     * onMapClick can match taps against them.
     */
    private List<? extends CompactDeliveryZoneDto> zones = CollectionsKt.emptyList();

    /**
     * Stays USD until a tenant with a selected region arrives; every zone balloon built in
     * onMapClick is given this value.
     */
    private AvailableCurrency currency = AvailableCurrency.USD;

    /**
     * Latest store list from the store stream, redrawn from here by setMode(STORE).
     */
    private List<? extends StoreLessDto> stores = CollectionsKt.emptyList();

    /**
     * Starts in zone mode, which matches segmentButton1 being checked in onViewCreated;
     * onMapClick, StoresCallback and ZonesResponseCallback all check it before drawing or
     * reacting.
     */
    private MapMode mode = MapMode.DELIVERY_ZONE;

    /**
     * Links each store pin to its store so the info window adapter can look up the name and
     * address for a tapped pin.
     */
    private final Map<Marker, StoreLessDto> storeMarkers = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the layout resource into the arguments under the "layoutIdArg" key; no other
         * arguments are set.
         */
        public final DeliveryZoneGoogleMapFragment newInstance() {
            Bundle bundle = new Bundle();
            bundle.putInt("layoutIdArg", R.layout.delivery_zone_google_map);
            DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = new DeliveryZoneGoogleMapFragment();
            deliveryZoneGoogleMapFragment.setArguments(bundle);
            return deliveryZoneGoogleMapFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The two screens the segmented control switches between; $ENTRIES caches values() for
     * getEntries().
     */
    public enum MapMode {
        DELIVERY_ZONE,
        STORE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Adds one polygon for each ring that parsePolygons returns, filled and stroked with the
     * zone's colour, and skips a zone whose parsePolygons is null. A null or empty list returns
     * before anything is drawn or any listener is set.
     */
    private final void showZones(List<? extends CompactDeliveryZoneDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (CompactDeliveryZoneDto compactDeliveryZoneDto : list) {
            List<List<LatLng>> polygons = compactDeliveryZoneDto.parsePolygons();
            if (polygons == null) {
                continue;
            }
            for (List<LatLng> points : polygons) {
                com.google.android.gms.maps.model.PolygonOptions polygonOptions = new com.google.android.gms.maps.model.PolygonOptions();
                Iterable<LatLng> iterable = points;
                // Each point is copied into a new LatLng; collectionSizeOrDefault sizes the list
                // from the iterable, or uses 10 when the size is unknown.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (LatLng latLng : iterable) {
                    arrayList.add(new LatLng(latLng.latitude, latLng.longitude));
                }
                polygonOptions.addAll(arrayList);
                polygonOptions.fillColor(compactDeliveryZoneDto.color);
                polygonOptions.strokeColor(compactDeliveryZoneDto.color);
                this.map.addPolygon(polygonOptions);
                // The click listener is set again for every polygon drawn, always to this
                // fragment; if no polygon is drawn, this method sets no click listener at all.
                this.map.setOnMapClickListener(this);
            }
        }
    }

    private static final void logStoresError(Throwable th) {
        Log.e(TAG, "Error downloading stores: " + th.getMessage());
    }

    /**
     * Bridges the rx map step to a Function1 by invoking it and casting the result to StoreQuery.
     */
    private static final StoreQuery applyQueryRefresh(Function1 function1, Object obj) {
        return (StoreQuery) function1.invoke(obj);
    }

    /**
     * Same bridge for the flatMap step, casting the result to an rx Observable.
     */
    private static final rx.Observable applyStoresLoader(Function1 function1, Object obj) {
        return (rx.Observable) function1.invoke(obj);
    }

    /**
     * A null location is ignored. The callback set here replaces any earlier one, so if several
     * moves are requested before the map loads, only the last target is used. Besides the zones
     * response, the zone balloon's getInfoWindow also calls this.
     */
    private final void moveCamera(Location location) {
        if (location == null) {
            return;
        }
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The camera is positioned once the map has finished loading
        this.map.setOnMapLoadedCallback(() -> applyCameraPosition(latLng, this));
    }

    /**
     * Builds a camera position at the target with the fragment's zoom as it stands now and
     * animates to it; before any zones arrive that zoom is the default 12. Any exception from the
     * camera calls goes to Logger.logException instead of propagating.
     */
    private static final void applyCameraPosition(LatLng latLng, DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment) {
        try {
            CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(deliveryZoneGoogleMapFragment.zoom).build();
            deliveryZoneGoogleMapFragment.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position));
        } catch (Exception e10) {
            Logger.logException(e10);
        }
    }

    /**
     * Clicking the zone info window calls remove() on the marker, the same call used elsewhere here to
     * take markers off the map.
     */
    private static final void onInfoWindowClicked(Marker marker) {
        marker.remove();
    }

    /**
     * Segment click handlers: the View argument is unused, and each handler just switches the
     * mode, which clears and redraws the map.
     */
    private static final void onZonesModeClicked(DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment, View view) {
        deliveryZoneGoogleMapFragment.setMode(MapMode.DELIVERY_ZONE);
    }

    private static final void onStoresModeClicked(DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment, View view) {
        deliveryZoneGoogleMapFragment.setMode(MapMode.STORE);
    }

    /**
     * Static shortcut that delegates to the Companion factory.
     */
    public static final DeliveryZoneGoogleMapFragment newInstance() {
        return companion.newInstance();
    }

    /**
     * Called once the map is ready; both loads depend on this.map, so they must not start before
     * onMapReady assigns it.
     */
    private final void setupMap() {
        this.map.getUiSettings().setZoomControlsEnabled(true);
        loadDeliveryZones();
        loadStores();
    }

    /**
     * Rebuilds the store pins in four steps: it removes the previous pins and empties
     * storeMarkers, adds one marker for each store that has a map position, records each new
     * marker, and installs the store info window adapter. A null or empty list returns early,
     * leaving existing pins and the current adapter in place.
     */
    private final void showStores(List<? extends StoreLessDto> list, boolean showLabel) {
        if (list == null || list.isEmpty()) {
            return;
        }
        com.google.maps.android.ui.IconGenerator iconGenerator = new com.google.maps.android.ui.IconGenerator(getContext());
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.markerText);
        // 0 and 8 are View.VISIBLE and View.GONE, so the marker text is shown only when showLabel
        // is true.
        textView.setVisibility(showLabel ? 0 : 8);
        iconGenerator.setContentView(inflate);
        iconGenerator.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent, null)));
        // Removing old pins before clearing the map keeps repeated calls, one for each list the
        // store stream emits, from stacking duplicate pins.
        for (Marker marker : this.storeMarkers.keySet()) {
            marker.remove();
        }
        this.storeMarkers.clear();
        for (StoreLessDto storeLessDto : list) {
            AddressDto addressDto = storeLessDto.address;
            // A store with no address, or with an address whose getLatLng is null, gets no pin and
            // never enters storeMarkers.
            if (addressDto != null) {
                LatLng latLng = addressDto.getLatLng();
                if (latLng == null) {
                    continue;
                }
                if (showLabel) {
                    textView.setText(storeLessDto.name);
                }
                com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(storeLessDto.name);
                markerOptions.icon(DisplayFormatHelper.createBitmapDescriptor(getActivity(), R.drawable.pin_map_new_svg));
                Marker marker = this.map.addMarker(markerOptions);
                // addMarker can return null; only markers it actually returned are recorded, so
                // the adapter's lookups never use a null key.
                if (marker != null) {
                    this.storeMarkers.put(marker, storeLessDto);
                }
            }
        }
        // Content-only adapter: getInfoContents replaces the whole info window with the store name and address,
        // and getInfoWindow returns null. An unknown marker gets the layout unfilled.
        this.map.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                View inflate2 = LayoutInflater.from(DeliveryZoneGoogleMapFragment.this.getContext()).inflate(R.layout.browse_map_info_window, (ViewGroup) null);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.map_storeName);
                TextView textView3 = (TextView) inflate2.findViewById(R.id.map_storeAddress);
                StoreLessDto storeLessDto2 = (StoreLessDto) DeliveryZoneGoogleMapFragment.this.storeMarkers.get(marker);
                if (storeLessDto2 != null) {
                    textView2.setText(storeLessDto2.name);
                    textView3.setText(DisplayFormatHelper.formatAddressLine(storeLessDto2.address));
                }
                return inflate2;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map wrap the view from getInfoContents in its
                // default info window frame.
                return null;
            }
        });
    }

    /**
     * map.clear() clears everything first, including the zone marker and store pins, so only the
     * chosen mode's overlays remain. storeMarkers is not cleared here, but showStores rebuilds it.
     */
    private final void setMode(MapMode mapMode) {
        this.mode = mapMode;
        this.map.clear();
        switch (mapMode) {
            case DELIVERY_ZONE:
                showZones(this.zones);
                break;
            case STORE:
                showStores(this.stores, true);
                break;
            default:
                break;
        }
    }

    /**
     * Static accessors that let code outside this class, such as ZonesResponseCallback, read and
     * write the private fields and call the private drawing and camera methods.
     */
    public static final void access$setZoom(DeliveryZoneGoogleMapFragment fragment, float zoom) {
        fragment.zoom = zoom;
    }

    public static final void access$showStores(DeliveryZoneGoogleMapFragment fragment, List list, boolean showLabel) {
        fragment.showStores(list, showLabel);
    }

    public static final void access$showZones(DeliveryZoneGoogleMapFragment fragment, List list) {
        fragment.showZones(list);
    }

    public static final AvailableCurrency access$getCurrency(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.currency;
    }

    public static final MapMode access$getMode(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.mode;
    }

    public static final List access$getZones(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.zones;
    }

    public static final Map access$getStoreMarkers(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.storeMarkers;
    }

    public static final List access$getStores(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.stores;
    }

    public static final void access$moveCamera(DeliveryZoneGoogleMapFragment fragment, Location location) {
        fragment.moveCamera(location);
    }

    public static final void access$setCurrency(DeliveryZoneGoogleMapFragment fragment, AvailableCurrency currency) {
        fragment.currency = currency;
    }

    public static final void access$setZones(DeliveryZoneGoogleMapFragment fragment, List list) {
        fragment.zones = list;
    }

    public static final void access$setStores(DeliveryZoneGoogleMapFragment fragment, List list) {
        fragment.stores = list;
    }

    /**
     * Public entry for the store stream's error handler. It only logs the message, and an rx
     * stream ends after onError, so later filter changes no longer reload stores.
     */
    public static void handleStoresError(Throwable th) {
        logStoresError(th);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.map = googleMap;
        setupMap();
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        if (this.mode != MapMode.DELIVERY_ZONE) {
            return;
        }
        final DeliveryZone zone = DeliveryZoneFinder.findZone(latLng, (List) this.zones);
        if (this.zoneMarker != null && this.zoneMarker.isInfoWindowShown()) {
            this.zoneMarker.remove();
        }
        if (zone == null) {
            return;
        }
        // An invisible 1x1 marker anchors the zone info window at the tapped point
        Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        // eraseColor(0) makes the single pixel fully transparent, so only the balloon is visible.
        createBitmap.eraseColor(0);
        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createBitmap));
        markerOptions.position(latLng);
        this.zoneMarker = this.map.addMarker(markerOptions);
        // This adapter replaces the store adapter for all markers. Because getInfoWindow supplies
        // the whole balloon, the map does not ask getInfoContents, which returns null.
        this.map.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Each time the balloon is rendered, a camera move to the tapped point is
                // requested through moveCamera, at the current zoom.
                DeliveryZoneGoogleMapFragment.this.moveCamera(GeoUtils.createLocation(latLng.latitude, latLng.longitude));
                return ViewUtils.createDeliveryZoneBalloon(DeliveryZoneGoogleMapFragment.this.getContext(), zone, DeliveryZoneGoogleMapFragment.this.currency, false);
            }
        });
        this.zoneMarker.showInfoWindow();
        // Clicking the balloon removes its marker; this listener is set again on every zone tap.
        this.map.setOnInfoWindowClickListener(marker -> onInfoWindowClicked(marker));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Zones need the tenant's selected region, so the tenant is fetched first and the zone request is
     * chained in TenantCallback.
     */
    private final void loadDeliveryZones() {
        rx.Single tenantRequest = Application.getComponent().getTenantRepository().getTenant();
        final Function1 tenantCallback = new TenantCallback();
        // A tenant request error is only logged, so no zone request is made and zone mode draws
        // nothing.
        viewDisposables.add(tenantRequest.subscribe(obj -> invokeTenantCallback(tenantCallback, obj), error -> Log.e(TAG, "Error downloading tenant: " + ((Throwable) error).getMessage())));
    }

    /**
     * Bridges the rx callbacks to the Function1 callback objects; the returned value is discarded.
     */
    private static final void invokeTenantCallback(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void invokeZonesCallback(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * Each store filter that the filter manager emits has its sorts cleared by StoreRefresher and
     * is then fetched by StoreListLoader; each resulting list reaches StoresCallback.
     */
    private final void loadStores() {
        rx.Observable storeQueries = Application.getComponent().getStoreFilterManager().observeStoreFilter();
        final Function1 queryRefresher = StoreRefresher.INSTANCE;
        rx.Observable refreshedQueries = storeQueries.map(obj -> applyQueryRefresh(queryRefresher, obj));
        final Function1 storesLoader = StoreListLoader.INSTANCE;
        // flatMap does not cancel an earlier fetch when a new filter arrives, so lists are
        // delivered in the order the fetches complete.
        rx.Observable storesStream = refreshedQueries.flatMap(obj -> applyStoresLoader(storesLoader, obj));
        final StoresCallback storesCallback = new StoresCallback();
        // This subscription is passed to add(), like the tenant request.
        viewDisposables.add(storesStream.subscribe(obj -> invokeStoresCallback(storesCallback, obj), obj -> handleStoresError((Throwable) obj)));
    }

    private static final void invokeStoresCallback(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    /**
     * Function1 wrapper that receives the tenant; as an inner class it can set the fragment's
     * currency and add the zone subscription to the fragment's disposables.
     */
    final class TenantCallback extends Lambda implements Function1 {
        public final void onTenantLoaded(TenantFullDto dto) {
            // A tenant with no selected region skips the zone request entirely, and the currency stays
            // USD. The request uses the current date.
            if (dto != null && dto.getSelectedRegionId() != null) {
                // The currency is set before the zones request, so every balloon built after this
                // uses the tenant's currency.
                DeliveryZoneGoogleMapFragment.this.currency = dto.currency;
                rx.Single zonesRequest = Application.getComponent().getStoreNetworkApi()
                        .getDeliveryZones(new TenantDeliveryZonesRequestDto(dto.tenantId, new Date(), dto.getSelectedRegionId()));
                // Built with the Google constructor, so the callback's Yandex field is null and
                // onZonesResponse takes the Google path.
                final Function1 zonesCallback = new ZonesResponseCallback(DeliveryZoneGoogleMapFragment.this);
                viewDisposables.add(zonesRequest.subscribe(obj -> invokeZonesCallback(zonesCallback, obj),
                        obj -> Log.e(TAG, "Error downloading delivery zones: " + ((Throwable) obj).getMessage())));
            }
        }

        @Override
        public Object invoke(Object obj) {
            // Casts the rx value to TenantFullDto and returns Unit, as Function1 requires.
            onTenantLoaded((TenantFullDto) obj);
            return Unit.INSTANCE;
        }

        TenantCallback() {
            super(1);
        }
    }

    final class StoresCallback extends Lambda implements Function1 {
        /**
         * The list is always cached so that a later switch to store mode can draw it; pins are
         * redrawn at once only when store mode is already active.
         */
        public final void onStoresLoaded(List<StoreLessDto> list) {
            DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = DeliveryZoneGoogleMapFragment.this;
            deliveryZoneGoogleMapFragment.stores = list;
            if (DeliveryZoneGoogleMapFragment.this.mode == MapMode.STORE) {
                DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment2 = DeliveryZoneGoogleMapFragment.this;
                deliveryZoneGoogleMapFragment2.showStores(deliveryZoneGoogleMapFragment2.stores, true);
            }
        }

        @Override
        public Object invoke(Object obj) {
            onStoresLoaded((List) obj);
            return Unit.INSTANCE;
        }

        StoresCallback() {
            super(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        final NavigationActivity mainActivity = getMainActivity();
        DeliveryZoneMapBinding viewBinding = DeliveryZoneMapBinding.bind(view);
        this.binding = viewBinding;
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-2, -2);
        final DeliveryZoneMapBinding currentBinding = this.binding;
        currentBinding.toolbar.toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        layoutParams.gravity = 8388613;
        mainActivity.setToolbar(this.binding.toolbar.toolbar);
        currentBinding.segmentedControl.segmentButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                DeliveryZoneGoogleMapFragment.onZonesModeClicked(DeliveryZoneGoogleMapFragment.this, view2);
            }
        });
        // The middle segment is hidden (8 is View.GONE), so only the first segment, for zones, and
        // the third, for stores, are used.
        currentBinding.segmentedControl.segmentButton2.setVisibility(8);
        RadioButton radioButton = currentBinding.segmentedControl.segmentButton3;
        radioButton.setText(R.string.storeListActivity);
        radioButton.setVisibility(0);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                DeliveryZoneGoogleMapFragment.onStoresModeClicked(DeliveryZoneGoogleMapFragment.this, view2);
            }
        });
        RadioButton radioButton2 = currentBinding.segmentedControl.segmentButton1;
        radioButton2.setText(R.string.navDrawer_delivery_zones);
        radioButton2.setVisibility(0);
        // Checking the zones segment matches the initial mode; setChecked does not fire the click
        // listener, so setMode, which needs the map, is not called here.
        radioButton2.setChecked(true);
        AnalyticsEvents.logScreenOpened("mirotra.customer.deliveryzone");
        com.google.android.gms.maps.SupportMapFragment mapFragment = new com.google.android.gms.maps.SupportMapFragment();
        // The map fragment is committed before getMapAsync, and onMapReady on this fragment then receives
        // the ready map.
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment, null).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }
}
