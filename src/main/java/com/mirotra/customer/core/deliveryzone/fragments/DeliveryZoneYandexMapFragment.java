/*
 * Shows a MapKit map in one of two modes, picked with a segmented control: delivery zones drawn as
 * coloured polygons, or stores drawn as placemarks. onCreate sets up MapKit and starts the tenant
 * request, which fetches the zones of the tenant's selected region and hands the response to a
 * ZonesResponseCallback. onViewCreated binds the layout and creates the mapObjects collection that
 * every drawing method and tap handler writes into, so these methods throw if they run before it
 * is set. A tap on a zone or a store adds one balloon placemark, kept in selectedPlacemark, and
 * the next tap removes it first. showMode empties the collection before it draws either mode, so
 * the two modes never overlap.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.MapStoreMarker;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.binding.DeliveryZoneMapBinding2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Observable;
import rx.Single;
import rx.Subscription;

/**
 * Implements MapObjectTapListener so that each zone polygon can register the fragment itself as
 * its tap listener, while store placemarks use storeTapListener instead.
 */
public final class DeliveryZoneYandexMapFragment extends BaseFragment implements MapObjectTapListener {
    public static final String TAG = "DeliveryZoneYandexMapFragment";
    /**
     * Single holder of the factory method; newInstance delegates to it.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    private DeliveryZoneMapBinding2 binding;
    /**
     * Zoom used by moveCameraToLocation and by the camera move after a zone tap; accessSetZoom can
     * change it from outside the class.
     */
    private float zoom = 12.0f;
    /**
     * Cached zone list; once it is non-empty, showMode(DELIVERY_ZONE) redraws from it and does not
     * start a new tenant request.
     */
    private List<? extends CompactDeliveryZoneDto> zones = CollectionsKt.emptyList();
    /**
     * Stays USD until a tenant with a selected region has loaded; the delivery zone balloons use
     * it to format prices.
     */
    private AvailableCurrency currency = AvailableCurrency.USD;
    /**
     * Replaced as a whole by each page that loadStores receives, then drawn by drawStores.
     */
    private List<? extends StoreLessDto> stores = CollectionsKt.emptyList();
    /**
     * Written by showMode with the last mode that was picked.
     */
    private DisplayMode mode = DisplayMode.DELIVERY_ZONE;
    /**
     * A child collection on the map rather than the map's root objects, so showMode's clear
     * removes only the polygons, placemarks and balloons this fragment added.
     */
    private MapObjectCollection mapObjects;
    /**
     * Kept so that loadStores can unsubscribe the previous store stream before it starts a new
     * one, which leaves at most one stream feeding drawStores.
     */
    private Subscription storesSubscription;
    /** MapKit holds tap listeners only weakly, so the balloons' listeners are kept here. */
    private final List<MapObjectTapListener> balloonTapListeners = new ArrayList<>();
    /**
     * Tap handler for store placemarks. It removes the previous balloon, then adds a store balloon
     * if the user data is a MapStoreMarker, or a zone balloon if it is a DeliveryZone. Any other
     * user data only removes the old balloon.
     */
    private final MapObjectTapListener storeTapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            PlacemarkMapObject placemarkMapObjectAddPlacemark;
            Intrinsics.checkNotNullParameter(mapObject, "mapObject");
            Intrinsics.checkNotNullParameter(point, "point");
            // The user data is checked against both types because this listener shows a balloon
            // for either kind; at most one of the two casts is non-null.
            MapStoreMarker mapStoreMarker2 = mapObject.getUserData() instanceof MapStoreMarker ? (MapStoreMarker) mapObject.getUserData() : null;
            DeliveryZone deliveryZone = mapObject.getUserData() instanceof DeliveryZone ? (DeliveryZone) mapObject.getUserData() : null;
            PlacemarkMapObject placemarkMapObject = DeliveryZoneYandexMapFragment.this.selectedPlacemark;
            if (placemarkMapObject != null) {
                // A placemark that showMode's clear has already removed is no longer valid, so it
                // is skipped and not removed a second time.
                if (!placemarkMapObject.isValid()) {
                    placemarkMapObject = null;
                }
                if (placemarkMapObject != null) {
                    MapObjectCollection mapObjectCollection = DeliveryZoneYandexMapFragment.this.mapObjects;
                    if (mapObjectCollection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                        mapObjectCollection = null;
                    }
                    if (mapObjectCollection != null) {
                        mapObjectCollection.remove(placemarkMapObject);
                    }
                }
            }
            if (mapStoreMarker2 != null) {
                DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
                MapObjectCollection mapObjectCollection2 = deliveryZoneYandexMapFragment.mapObjects;
                if (mapObjectCollection2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                    mapObjectCollection2 = null;
                }
                // The balloon is a view placemark at the store's own coordinates, not at the
                // tapped point, so it lines up with the store icon.
                PlacemarkMapObject placemarkMapObjectAddPlacemark2 = mapObjectCollection2.addPlacemark(new Point(mapStoreMarker2.getLatitude(), mapStoreMarker2.getLongitude()), new ViewProvider(ViewUtils.createMapBalloon(deliveryZoneYandexMapFragment.getContext(), mapStoreMarker2)));
                if (placemarkMapObjectAddPlacemark2 != null) {
                    // The listener only hides the balloon. The placemark stays in the collection
                    // until the next tap removes it through selectedPlacemark, or until showMode
                    // clears the collection.
                    MapObjectTapListener balloonTapListener = new MapObjectTapListener() {
                        @Override
                        public final boolean onMapObjectTap(MapObject mapObject2, Point point2) {
                            return hideStoreBalloon(mapObject2, point2);
                        }
                    };
                    balloonTapListeners.add(balloonTapListener);
                    placemarkMapObjectAddPlacemark2.addTapListener(balloonTapListener);
                    IconStyle iconStyle = new IconStyle();
                    // Anchor (0.5, 0.5) centres the balloon view on the store point, not on the
                    // view's top-left corner.
                    iconStyle.setAnchor(new PointF(0.5f, 0.5f));
                    placemarkMapObjectAddPlacemark2.setIconStyle(iconStyle);
                    placemarkMapObjectAddPlacemark = placemarkMapObjectAddPlacemark2;
                } else {
                    placemarkMapObjectAddPlacemark = null;
                }
                // Set even when no placemark was created, so the next tap finds null and removes
                // nothing.
                deliveryZoneYandexMapFragment.selectedPlacemark = placemarkMapObjectAddPlacemark;
                DeliveryZoneMapBinding2 deliveryZoneMapBinding = DeliveryZoneYandexMapFragment.this.binding;
                if (deliveryZoneMapBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    deliveryZoneMapBinding = null;
                }
                Map map = deliveryZoneMapBinding.mapView.getMap();
                if (map != null) {
                    // Zooms in to 15, closer than the default 12, and centres on the store with a
                    // linear animation of 1 second.
                    map.move(new CameraPosition(new Point(mapStoreMarker2.getLatitude(), mapStoreMarker2.getLongitude()), 15.0f, 0.0f, 0.0f), new Animation(Animation.Type.LINEAR, 1.0f), null);
                }
            } else if (deliveryZone != null) {
                DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment2 = DeliveryZoneYandexMapFragment.this;
                MapObjectCollection mapObjectCollection3 = deliveryZoneYandexMapFragment2.mapObjects;
                if (mapObjectCollection3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                    mapObjectCollection3 = null;
                }
                // Unlike the store case, the zone balloon sits at the tapped point, because a
                // polygon has no single position of its own.
                PlacemarkMapObject placemarkMapObjectAddPlacemark3 = mapObjectCollection3.addPlacemark(point, new ViewProvider(ViewUtils.createDeliveryZoneBalloon(deliveryZoneYandexMapFragment2.getContext(), deliveryZone, deliveryZoneYandexMapFragment2.currency, true)));
                if (placemarkMapObjectAddPlacemark3 != null) {
                    MapObjectTapListener balloonTapListener = new MapObjectTapListener() {
                        @Override
                        public final boolean onMapObjectTap(MapObject mapObject2, Point point2) {
                            return hideDeliveryZoneBalloon(mapObject2, point2);
                        }
                    };
                    balloonTapListeners.add(balloonTapListener);
                    placemarkMapObjectAddPlacemark3.addTapListener(balloonTapListener);
                }
                deliveryZoneYandexMapFragment2.selectedPlacemark = placemarkMapObjectAddPlacemark3;
                DeliveryZoneMapBinding2 deliveryZoneMapBinding2 = DeliveryZoneYandexMapFragment.this.binding;
                if (deliveryZoneMapBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    deliveryZoneMapBinding2 = null;
                }
                Map map2 = deliveryZoneMapBinding2.mapView.getMap();
                if (map2 != null) {
                    // Recentres on the tapped point at a fixed zoom of 12 instead of the zoom
                    // field.
                    map2.move(new CameraPosition(new Point(point.getLatitude(), point.getLongitude()), 12.0f, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 1.0f), null);
                }
            }
            // Returning true handles the tap here, so it is not passed on to map objects lying
            // under the placemark.
            return true;
        }

        // Hides the tapped balloon without removing it from the collection, and returns true to
        // handle the tap.
        private static boolean hideStoreBalloon(MapObject mapObject1, Point point) {
            Intrinsics.checkNotNullParameter(mapObject1, "mapObject1");
            Intrinsics.checkNotNullParameter(point, "<anonymous parameter 1>");
            mapObject1.setVisible(false);
            return true;
        }

        private static boolean hideDeliveryZoneBalloon(MapObject mapObject1, Point point) {
            Intrinsics.checkNotNullParameter(mapObject1, "mapObject1");
            Intrinsics.checkNotNullParameter(point, "<anonymous parameter 1>");
            mapObject1.setVisible(false);
            return true;
        }
    };
    /**
     * The one balloon currently shown. Both tap handlers read it and replace it, which keeps at
     * most one balloon on the map.
     */
    private PlacemarkMapObject selectedPlacemark;

    /**
     * DELIVERY_ZONE is the starting mode and matches the segment button that onViewCreated checks.
     */
    public enum DisplayMode {
        DELIVERY_ZONE,
        STORE
    }

    /**
     * Lets code outside the class replace the cached zones. It takes a raw List, so element types
     * are not checked here.
     */
    public static final void accessSetZones(DeliveryZoneYandexMapFragment fragment, List list) {
        fragment.zones = list;
    }

    public static final void accessSetZoom(DeliveryZoneYandexMapFragment fragment, float zoom) {
        fragment.zoom = zoom;
    }

    /**
     * Draws the given zones into mapObjects without clearing it first, so the caller has to clear
     * the collection if old polygons must go.
     */
    public static final void accessDrawZones(DeliveryZoneYandexMapFragment fragment, List list) {
        fragment.drawZones(list);
    }

    /**
     * Returns the cached list itself, not a copy.
     */
    public static final List accessGetZones(DeliveryZoneYandexMapFragment fragment) {
        return fragment.zones;
    }

    /**
     * Passes through to moveCameraToLocation; a null location does nothing.
     */
    public static final void accessMoveCameraToLocation(DeliveryZoneYandexMapFragment fragment, Location location) {
        fragment.moveCameraToLocation(location);
    }

    /**
     * Each zone can have several polygons, and each parsed ring becomes one polygon with no holes,
     * filled and stroked in the zone's colour. For example, two zones with 3 rings and 1 ring give
     * 4 polygons. Every polygon gets this fragment as its tap listener and a DeliveryZone built
     * from the zone's first price entry.
     */
    private final void drawZones(List<? extends CompactDeliveryZoneDto> zones) {
        // Null and empty lists both end here with nothing drawn.
        if (zones == null || !(!zones.isEmpty())) {
            zones = null;
        }
        if (zones != null) {
            ArrayList arrayList = new ArrayList();
            for (CompactDeliveryZoneDto compactDeliveryZoneDto : zones) {
                List<List<LatLng>> listParsePolygons = compactDeliveryZoneDto.parsePolygons();
                // A zone whose polygons fail to parse to a list is skipped and the others are
                // still drawn.
                if (listParsePolygons != null) {
                    for (List<LatLng> list2 : listParsePolygons) {
                        Intrinsics.checkNotNull(list2);
                        // The capacity is sized from the ring's point count, because each LatLng
                        // maps to exactly one Point.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                        for (LatLng latLng : list2) {
                            arrayList2.add(new Point(latLng.latitude, latLng.longitude));
                        }
                        LinearRing linearRing = new LinearRing(arrayList2);
                        MapObjectCollection mapObjectCollection = this.mapObjects;
                        if (mapObjectCollection == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                            mapObjectCollection = null;
                        }
                        // The empty list passed as inner rings makes a solid polygon with no
                        // holes.
                        PolygonMapObject polygonMapObjectAddPolygon = mapObjectCollection != null ? mapObjectCollection.addPolygon(new Polygon(linearRing, new ArrayList())) : null;
                        if (polygonMapObjectAddPolygon != null) {
                            polygonMapObjectAddPolygon.setStrokeColor(compactDeliveryZoneDto.color);
                        }
                        if (polygonMapObjectAddPolygon != null) {
                            polygonMapObjectAddPolygon.setFillColor(compactDeliveryZoneDto.color);
                        }
                        if (polygonMapObjectAddPolygon != null) {
                            // The fragment is its own listener, and it lives as long as the
                            // polygons, so MapKit's weak reference to the listener is not lost.
                            polygonMapObjectAddPolygon.addTapListener(this);
                        }
                        DeliveryZone deliveryZone = null;
                        if (polygonMapObjectAddPolygon != null) {
                            List<DeliveryZoneStoreInfoDto> prices = compactDeliveryZoneDto.prices;
                            Intrinsics.checkNotNullExpressionValue(prices, "prices");
                            // Only the first price entry is used. If prices is empty the user data
                            // stays null, and onMapObjectTap then ignores taps on this polygon. A
                            // null prices list throws at the check above.
                            DeliveryZoneStoreInfoDto deliveryZoneStoreInfoDto = (DeliveryZoneStoreInfoDto) CollectionsKt.firstOrNull(prices);
                            if (deliveryZoneStoreInfoDto != null) {
                                deliveryZone = new DeliveryZone(deliveryZoneStoreInfoDto.storeName, deliveryZoneStoreInfoDto.deliveryZoneId, deliveryZoneStoreInfoDto.deliveryPrice, deliveryZoneStoreInfoDto.minimumSumForDelivery, deliveryZoneStoreInfoDto.minimumSumForFreeDelivery);
                            }
                            polygonMapObjectAddPolygon.setUserData(deliveryZone);
                        }
                        // Throws NullPointerException if the polygon could not be added.
                        Intrinsics.checkNotNull(polygonMapObjectAddPolygon);
                        arrayList.add(polygonMapObjectAddPolygon);
                    }
                }
            }
        }
    }

    /**
     * Adds one placemark for each store in the stores field at its address coordinates, with the
     * store icon, a MapStoreMarker as user data and storeTapListener for taps. It does not clear
     * the collection first, and a store whose latitude or longitude is null throws when it is
     * unboxed.
     */
    private final void drawStores() {
        for (StoreLessDto storeLessDto : this.stores) {
            Point point = new Point(storeLessDto.address.latitude.doubleValue(), storeLessDto.address.longitude.doubleValue());
            MapStoreMarker mapStoreMarkerCreateStoreItem = createStoreItem(storeLessDto);
            MapObjectCollection mapObjectCollection = this.mapObjects;
            if (mapObjectCollection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                mapObjectCollection = null;
            }
            PlacemarkMapObject placemarkMapObjectAddPlacemark = mapObjectCollection != null ? mapObjectCollection.addPlacemark(point) : null;
            if (placemarkMapObjectAddPlacemark != null) {
                // A single resource image is used for every store, so stores are told apart only
                // by their position and their balloon.
                ImageProvider imageProvidersImpl = ImageProvider.fromResource(getContext(), R.drawable.icon_negozio_v4);
                IconStyle iconStyle = new IconStyle();
                iconStyle.setAnchor(new PointF(0.5f, 0.5f));
                Unit unit = Unit.INSTANCE;
                placemarkMapObjectAddPlacemark.setIcon(imageProvidersImpl, iconStyle);
                placemarkMapObjectAddPlacemark.setUserData(mapStoreMarkerCreateStoreItem);
                // Every store placemark shares the one field listener, which the fragment keeps
                // alive for as long as it exists.
                placemarkMapObjectAddPlacemark.addTapListener(this.storeTapListener);
                IconStyle iconStyle2 = new IconStyle();
                // A second style object sets the icon scale to 2 after the anchor style has been
                // applied.
                iconStyle2.setScale(2.0f);
                placemarkMapObjectAddPlacemark.setIconStyle(iconStyle2);
            }
        }
    }

    /**
     * Packs a store's coordinates, icon, name, id, description and formatted address line into the
     * marker that drawStores stores as user data and that storeTapListener turns into a balloon.
     */
    private final MapStoreMarker createStoreItem(StoreLessDto store) {
        double dDoubleValue = store.address.latitude.doubleValue();
        double dDoubleValue2 = store.address.longitude.doubleValue();
        ImageProvider imageProvidersImpl = ImageProvider.fromResource(getContext(), R.drawable.icon_negozio_v4);
        String str = store.name;
        String id = store.id;
        String str2 = store.description;
        String strFormatAddressLine = DisplayFormatHelper.formatAddressLine(store.address);
        return new MapStoreMarker(dDoubleValue, dDoubleValue2, imageProvidersImpl, str, id, str2, strFormatAddressLine);
    }

    /**
     * Takes the saved store query, clears its sorts, loads the first page of 20 stores, then draws
     * them. Errors are only logged. This subscription is held in viewDisposables.
     */
    private final void loadStores() {
        // Emits the saved store filter, and again each time it changes, so every new filter leads
        // to another fetch and another drawStores call.
        Observable storeQueries = Application.getComponent().getStoreFilterManager().observeStoreFilter();
        final Function1 storeQueryRefresher = StoreEntityRefresher.INSTANCE;
        Observable refreshedQueries = storeQueries.map(obj -> mapStoreQuery(storeQueryRefresher, obj));
        final Function1 storePageLoader = StorePageLoader.INSTANCE;
        // flatMap merges the page requests, so a page from an earlier filter can still arrive
        // after a later filter has been emitted.
        Observable storePages = refreshedQueries.flatMap(obj -> mapStorePage(storePageLoader, obj));
        final class StoresLoadedCallback extends Lambda implements Function1 {
            public final void handleStores(List<StoreLessDto> list) {
                // Replaces the list, then adds its placemarks on top of whatever the collection
                // already holds.
                stores = list;
                drawStores();
            }

            @Override
            public Object invoke(Object obj) {
                handleStores((List) obj);
                return Unit.INSTANCE;
            }

            StoresLoadedCallback() {
                super(1);
            }
        }
        final Function1 storesLoadedCallback = new StoresLoadedCallback();
        // Unsubscribing first stops an older store stream, so that pressing the stores button
        // again does not leave two streams drawing.
        if (storesSubscription != null) {
            storesSubscription.unsubscribe();
        }
        storesSubscription = storePages.subscribe(obj -> onStoresLoaded(storesLoadedCallback, obj), error -> logStoresError((Throwable) error));
        // Being in viewDisposables as well means the stream also ends with the view, and not only
        // when loadStores runs again.
        viewDisposables.add(storesSubscription);
    }

    private static final StoreQuery mapStoreQuery(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (StoreQuery) tmp0.invoke(obj);
    }

    private static final Observable mapStorePage(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Observable) tmp0.invoke(obj);
    }

    private static final void onStoresLoaded(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    private static final void logStoresError(Throwable th) {
        // Logs only the message and does not set stores or redraw, so the map keeps whatever it
        // showed before.
        Log.e("DeliveryZoneYandexMapFragment", "Error downloading stores: " + th.getMessage());
    }

    /**
     * Loads the tenant and, if it has a selected region, requests that region's zones for the current
     * date. A null tenant or no selected region leaves the map empty with no message.
     */
    private final Unit loadTenantZones() {
        // A Single emits once, so this request loads the tenant a single time for each call.
        Single tenantRequest = Application.getComponent().getTenantRepository().getTenant();
        final class TenantLoadedCallback extends Lambda implements Function1 {
            private static void invokeZonesCallback(Function1 tmp0, Object obj) {
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
            }

            public final void handleTenant(TenantFullDto dto) {
                if (dto != null) {
                    DeliveryZoneYandexMapFragment fragment = DeliveryZoneYandexMapFragment.this;
                    // Currency and zones are only updated when a region is selected, so a tenant
                    // with no region keeps the default USD.
                    if (dto.getSelectedRegionId() != null) {
                        fragment.currency = dto.currency;
                        // Asks for the zones valid at the current time on this device, for the
                        // tenant's id and selected region.
                        Single zonesRequest = Application.getComponent().getStoreNetworkApi()
                                .getDeliveryZones(new TenantDeliveryZonesRequestDto(dto.tenantId, new Date(), dto.getSelectedRegionId()));
                        final Function1 zonesCallback = new ZonesResponseCallback(fragment);
                        // Errors are logged and leave the cached zones as they were.
                        zonesRequest.subscribe(obj -> invokeZonesCallback(zonesCallback, obj), error -> Log.e(TAG, "Error downloading delivery zones: " + ((Throwable) error).getMessage()));
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                handleTenant((TenantFullDto) obj);
                return Unit.INSTANCE;
            }

            TenantLoadedCallback() {
                super(1);
            }
        }
        final Function1 tenantLoadedCallback = new TenantLoadedCallback();
        // The tenant request is tied to viewDisposables, so its callback can still run when
        // onCreate starts it before any view exists.
        viewDisposables.add(tenantRequest.subscribe(obj -> onTenantLoaded(tenantLoadedCallback, obj), error -> Log.e(TAG, "Error downloading tenant: " + ((Throwable) error).getMessage())));
        return Unit.INSTANCE;
    }

    private static final void onTenantLoaded(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    /**
     * Centres the map on the given location at the zoom field, using a smooth 2-second animation.
     * A null location does nothing.
     */
    private final void moveCameraToLocation(Location location) {
        if (location != null) {
            DeliveryZoneMapBinding2 deliveryZoneMapBinding = this.binding;
            if (deliveryZoneMapBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                deliveryZoneMapBinding = null;
            }
            Map map = deliveryZoneMapBinding.mapView.getMap();
            if (map != null) {
                map.move(new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), this.zoom, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 2.0f), null);
            }
        }
    }

    /**
     * Always goes through Companion.create, so the layout argument is set.
     */
    public static final DeliveryZoneYandexMapFragment newInstance() {
        return Companion.create();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Runs before onViewCreated, so MapKit is initialised before the map view is bound and before
     * the tenant request starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        MapKitInitializer.initialize(contextRequireContext);
        loadTenantZones();
    }

    /**
     * Handles taps on zone polygons. For a polygon with DeliveryZone user data, it swaps the
     * balloon and moves the camera to the tapped point. Taps on polygons without that data still
     * return true, so they are handled here but change nothing.
     */
    @Override
    public boolean onMapObjectTap(MapObject mapObject, Point point) {
        Intrinsics.checkNotNullParameter(mapObject, "mapObject");
        Intrinsics.checkNotNullParameter(point, "point");
        Object userData = mapObject.getUserData();
        if (userData instanceof DeliveryZone) {
            PlacemarkMapObject placemarkMapObject = this.selectedPlacemark;
            if (placemarkMapObject != null) {
                if (!placemarkMapObject.isValid()) {
                    placemarkMapObject = null;
                }
                if (placemarkMapObject != null) {
                    MapObjectCollection mapObjectCollection = this.mapObjects;
                    if (mapObjectCollection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                        mapObjectCollection = null;
                    }
                    if (mapObjectCollection != null) {
                        mapObjectCollection.remove(placemarkMapObject);
                    }
                }
            }
            MapObjectCollection mapObjectCollection2 = this.mapObjects;
            if (mapObjectCollection2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
                mapObjectCollection2 = null;
            }
            // The balloon is placed at the tapped point and shows the zone with the current
            // currency.
            PlacemarkMapObject placemarkMapObjectAddPlacemark = mapObjectCollection2.addPlacemark(new Point(point.getLatitude(), point.getLongitude()), new ViewProvider(ViewUtils.createDeliveryZoneBalloon(getContext(), (DeliveryZone) userData, this.currency, true)));
            if (placemarkMapObjectAddPlacemark != null) {
                // Kept in balloonTapListeners so MapKit's weak reference to the listener stays
                // valid.
                MapObjectTapListener balloonTapListener = new MapObjectTapListener() {
                    @Override
                    public final boolean onMapObjectTap(MapObject mapObject2, Point point2) {
                        return DeliveryZoneYandexMapFragment.hideZoneBalloon(mapObject2, point2);
                    }
                };
                balloonTapListeners.add(balloonTapListener);
                placemarkMapObjectAddPlacemark.addTapListener(balloonTapListener);
            }
            this.selectedPlacemark = placemarkMapObjectAddPlacemark;
            DeliveryZoneMapBinding2 deliveryZoneMapBinding = this.binding;
            if (deliveryZoneMapBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                deliveryZoneMapBinding = null;
            }
            Map map = deliveryZoneMapBinding.mapView.getMap();
            if (map != null) {
                // Unlike storeTapListener, this move uses the zoom field and a linear animation of
                // 1 second.
                map.move(new CameraPosition(point, this.zoom, 0.0f, 0.0f), new Animation(Animation.Type.LINEAR, 1.0f), null);
            }
        }
        return true;
    }

    /**
     * Hides a zone balloon without removing it, and returns true to handle the tap.
     */
    private static final boolean hideZoneBalloon(MapObject mapObject1, Point point) {
        Intrinsics.checkNotNullParameter(mapObject1, "mapObject1");
        Intrinsics.checkNotNullParameter(point, "<anonymous parameter 1>");
        mapObject1.setVisible(false);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        DeliveryZoneMapBinding2 deliveryZoneMapBinding = this.binding;
        if (deliveryZoneMapBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBinding = null;
        }
        deliveryZoneMapBinding.mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        DeliveryZoneMapBinding2 deliveryZoneMapBinding = this.binding;
        if (deliveryZoneMapBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBinding = null;
        }
        deliveryZoneMapBinding.mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        DeliveryZoneMapBinding2 deliveryZoneMapBindingBind = DeliveryZoneMapBinding2.bind(view);
        Intrinsics.checkNotNullExpressionValue(deliveryZoneMapBindingBind, "bind(...)");
        this.binding = deliveryZoneMapBindingBind;
        if (deliveryZoneMapBindingBind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBindingBind = null;
        }
        // All drawing and tap handling write into this collection, which is why no drawing may
        // happen before this point.
        MapObjectCollection mapObjectCollectionAddCollection = deliveryZoneMapBindingBind.mapView.getMap().getMapObjects().addCollection();
        Intrinsics.checkNotNullExpressionValue(mapObjectCollectionAddCollection, "addCollection(...)");
        this.mapObjects = mapObjectCollectionAddCollection;
        NavigationActivity mainActivity = getMainActivity();
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-2, -2);
        DeliveryZoneMapBinding2 deliveryZoneMapBinding = this.binding;
        if (deliveryZoneMapBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBinding = null;
        }
        deliveryZoneMapBinding.toolbar.toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        layoutParams.gravity = GravityCompat.END;
        // Hands the fragment's own toolbar to the hosting activity.
        mainActivity.setToolbar(deliveryZoneMapBinding.toolbar.toolbar);
        deliveryZoneMapBinding.segmentedControl.segmentButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                DeliveryZoneYandexMapFragment.onDeliveryZonesClicked(DeliveryZoneYandexMapFragment.this, view2);
            }
        });
        // The middle segment is hidden (GONE); only the zones button and the stores button stay.
        deliveryZoneMapBinding.segmentedControl.segmentButton2.setVisibility(8);
        RadioButton radioButton = deliveryZoneMapBinding.segmentedControl.segmentButton3;
        radioButton.setText(R.string.storeListActivity);
        // 0 is View.VISIBLE; the third segment is reused as the stores button.
        radioButton.setVisibility(0);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                DeliveryZoneYandexMapFragment.onStoresClicked(DeliveryZoneYandexMapFragment.this, view2);
            }
        });
        RadioButton radioButton2 = deliveryZoneMapBinding.segmentedControl.segmentButton1;
        radioButton2.setText(R.string.navDrawer_delivery_zones);
        radioButton2.setVisibility(0);
        // Checked at the start to match the DELIVERY_ZONE default of the mode field.
        radioButton2.setChecked(true);
        DeliveryZoneMapBinding2 deliveryZoneMapBinding2 = this.binding;
        if (deliveryZoneMapBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBinding2 = null;
        }
        DeliveryZoneMapBinding2 deliveryZoneMapBinding3 = this.binding;
        if (deliveryZoneMapBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            deliveryZoneMapBinding3 = null;
        }
        if (deliveryZoneMapBinding2.mapView != null) {
            // mapObjects is pointed at this newer collection, so from here on all drawing and
            // clearing act on it.
            MapObjectCollection mapObjectCollectionAddCollection2 = deliveryZoneMapBinding3.mapView.getMap().getMapObjects().addCollection();
            Intrinsics.checkNotNullExpressionValue(mapObjectCollectionAddCollection2, "addCollection(...)");
            this.mapObjects = mapObjectCollectionAddCollection2;
            Log.d(TAG, "mapObjects initialized");
            // Zones loaded while no view existed, or kept from an earlier view, are drawn at once.
            // If there are none, nothing is drawn until the tenant request's callback or a button
            // tap.
            if (!this.zones.isEmpty()) {
                showMode(DisplayMode.DELIVERY_ZONE);
            }
            return;
        }
        Log.e(TAG, "mapview is null");
    }

    private static final void onDeliveryZonesClicked(DeliveryZoneYandexMapFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showMode(DisplayMode.DELIVERY_ZONE);
    }

    private static final void onStoresClicked(DeliveryZoneYandexMapFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showMode(DisplayMode.STORE);
    }

    /**
     * Clears the collection, which also removes the shown balloon, and then draws the chosen mode.
     * Zones come from the cache or from a new tenant request when the cache is empty; stores are
     * always fetched again.
     */
    private final void showMode(DisplayMode mode) {
        this.mode = mode;
        MapObjectCollection mapObjectCollection = this.mapObjects;
        if (mapObjectCollection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapObjects");
            mapObjectCollection = null;
        }
        mapObjectCollection.clear();
        switch (mode) {
            case DELIVERY_ZONE:
                if (!this.zones.isEmpty()) {
                    drawZones(this.zones);
                    return;
                } else {
                    loadTenantZones();
                    return;
                }
            case STORE:
                loadStores();
                return;
            // With only two enum values this branch does nothing.
            default:
                return;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the layout resource into the arguments under layoutIdArg, so that every instance
         * built here is created with the same layout.
         */
        public final DeliveryZoneYandexMapFragment create() {
            Bundle bundle = new Bundle();
            bundle.putInt("layoutIdArg", R.layout.delivery_zone_yandex_map);
            DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = new DeliveryZoneYandexMapFragment();
            deliveryZoneYandexMapFragment.setArguments(bundle);
            return deliveryZoneYandexMapFragment;
        }
    }
}
