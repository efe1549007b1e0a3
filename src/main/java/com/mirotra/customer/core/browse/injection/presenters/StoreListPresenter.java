/*
 * Drives a store-list view: most entry points read the current store query from the store filter
 * manager, change its filters and keep it in currentQuery. They then update the view's tab and
 * loading state, fetch a page of stores from the store repository and pass the page or the error
 * to the view. Name search, map area, favorites, location and restore-from-JSON requests all end
 * in one of three reloads: reloadStores (city-wide, with the tenant and open-now filters),
 * reloadStoresInArea (limited to a polygon) or reloadStoresNow (city-wide, with neither of those
 * filters). The openNow field holds the open-now setting read at the last reload, and
 * favoriteRequestPending allows only one favorite request at a time.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.VisibleRegion;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.store.entity.StoreFilterEntity;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import app.menu.modifier.StoreListPage;
import app.menu2.StoreRepository;
import app.store.StoreListView;

import com.mirotra.customer.core.browse.injection.presenters.StoreListSettings;
import com.mirotra.customer.core.browse.injection.presenters.StoreService;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import app.config.BuildFlags;

public class StoreListPresenter {

    private static final String TAG = "StoreListPresenter";

    /**
     * Upper bound for the first page in the area and region searches, which always request
     * positions 0 to PAGE_SIZE.
     */
    public static final int PAGE_SIZE = 100;
    public static final int MAX_RETRIES = 3;

    private final StoreListView view;
    private final String tenantAlias;
    private final String cityId;
    final private StoreService storeService;
    /**
     * Package-private so the injector in this package can assign it; it is set during the inject
     * call in the constructor.
     */
    LocationManager locationManager;
    private final StoreListSettings settings;
    private final StoreRepository storeRepository;

    /**
     * The last query seen from the filter manager or restored from JSON. It is null until a load,
     * search or restore has run, so showStoreCount, showSavedQuery and showCurrentQuery must only
     * be called after one of those.
     */
    private StoreQuery currentQuery;
    /**
     * The open-now setting read at the start of the most recent reload. onOpenNowChanged compares
     * against it, and every StoreListPage built afterwards carries it.
     */
    private boolean openNow;
    /**
     * Set while an add or remove favorite call is in flight and cleared in both its success and
     * error callbacks.
     */
    private boolean favoriteRequestPending;

    public StoreListPresenter(StoreListView view, String tenantAlias, String cityId,
                              StoreService storeService, StoreListSettings settings) {
        this.settings = settings;
        // Member injection runs here, before view and the other final fields are assigned, so
        // anything it triggers must not rely on them.
        Application.getInstance().getBrowseComponent().inject(this);

        this.view = view;
        this.tenantAlias = tenantAlias;
        this.cityId = cityId;
        this.storeService = storeService;
        this.storeRepository = Application.getComponent().getStoreRepository();
        // Gives onOpenNowChanged a baseline before any reload has run.
        this.openNow = settings.isOpenNow();
    }

    public void loadPageRange(int startPosition, int endPosition) {
        // Fetches the given range for each query the filter observable emits and stores that query
        // in currentQuery first. On failure the view is cleared rather than shown an error.
        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map(q -> currentQuery = q)
                .flatMap(q ->fetchPage(startPosition, endPosition, q))
                .subscribe(this::showMarkers, this::onLoadFailed);
    }

    private static Observable<List<StoreLessDto>> fetchPage(int startPosition, int endPosition, StoreQuery query) {
        return Application.getComponent().getStoreRepository().fetchFilteredStores(query, startPosition, endPosition);
    }

    private void showMarkers(List<StoreLessDto> markers) {
        view.showStores(markers);
    }

    private void onLoadFailed(Throwable err) {
        view.clearStores();
    }

    // favorites

    public void setFavorite(StoreLessDto store, boolean favorite) {
        // Calls made while a request is pending are dropped, not queued, so a fast second tap is
        // ignored.
        if (favoriteRequestPending)
            return;

        favoriteRequestPending = true;

        if (favorite) {
            Application.getComponent().getStoreNetworkApi().addFavorite(store.id)
                    .subscribe(
                            response -> {
                                // The store's flag changes only on success. On error the store is
                                // shown again with its previous flag, so the view returns to the
                                // stored state.
                                store.isFavorite = true;
                                view.showStore(store);

                                favoriteRequestPending = false;
                            },
                            err -> {
                                view.showStore(store);

                                favoriteRequestPending = false;
                            });
        } else {
            Application.getComponent().getStoreNetworkApi().removeFavorite(store.id)
                    .subscribe(
                            response -> {
                                store.isFavorite = false;
                                view.showStore(store);

                                favoriteRequestPending = false;
                            },
                            err -> {
                                view.showStore(store);

                                favoriteRequestPending = false;
                            });
        }
    }

    // region Search By Name
    public void searchByName(CharSequence constraint) {
        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query) -> currentQuery = query)
                .subscribe(query -> applyNameFilter(constraint, query), err -> showFailure(err));
    }

    private void applyNameFilter(CharSequence constraint, StoreQuery query) {
        // Do nothing if name filter has not changed
        final PosFilter filter = query.findFilter(StoreFilterSelector.NAME);
        final StringPosFilter nameFilter = filter != null ? filter.asStringFilter() : null;

        // Reloads only when the constraint differs from the stored name filter. With no filter and
        // an empty constraint nothing happens; with no filter and "pizza" the filter is set and
        // stores reload; with a filter that already reports hasValue("pizza") nothing happens.
        if ((nameFilter == null && !TextUtils.isEmpty(constraint))
                || (nameFilter != null && !nameFilter.hasValue(String.valueOf(constraint)))) {
            Application.getComponent().getStoreFilterManager().filterStoresByName(String.valueOf(constraint));
            // reloadStores drops any area polygon, so a name search here searches the whole city.
            reloadStores();
        }
    }

    private void showFailure(Throwable throwable) {
        view.showLoadError(throwable);
    }

    public void showStoreCount() {
        // Passes the location of the last seen query to the view.
        view.showNearbyLocation(currentQuery.getLocation());
    }

    public void showSavedQuery() {
        view.showStoreFull(currentQuery);
    }
    // end region

    // region Search By Area
    public void searchByNameInArea(CharSequence constraint, com.google.android.gms.maps.model.VisibleRegion area) {
        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map(query -> currentQuery = query)
                .subscribe(query -> applyNameFilterAndArea(constraint, area, query), err -> showSearchFailure(err));
    }

    /**
     * Same change check as applyNameFilter, but the reload stays limited to the given map area.
     */
    private void applyNameFilterAndArea(CharSequence constraint, com.google.android.gms.maps.model.VisibleRegion area, StoreQuery query) {
        // Do nothing if name filter has not changed
        final PosFilter filter = query.findFilter(StoreFilterSelector.NAME);
        final StringPosFilter nameFilter = filter != null ? filter.asStringFilter() : null;

        if ((nameFilter == null && !TextUtils.isEmpty(constraint))
                || (nameFilter != null && !nameFilter.hasValue(String.valueOf(constraint)))) {
            Application.getComponent().getStoreFilterManager().filterStoresByName(String.valueOf(constraint));
            reloadStoresInArea(area);
        }
    }

    private void showSearchFailure(Throwable throwable) {
        view.showLoadError(throwable);
    }
    //end region

    public void refresh() {
        reloadStoresNow();
    }

    public void onRetry() {
        reloadStoresNow();
    }

    public void requestLocation() {
        // Ignored while the view reports it is loading, so repeated taps start no extra lookups.
        if (view.isLoading())
            return;

        view.showLocation(null);
        view.showEmpty();

        // When a location arrives, onLocationResolved saves it to the filter manager and reloads
        // again. This lookup does not block the reload below.
        Application.getComponent().getGeoUtils().observeLocation(Application.getInstance().getCurrentActivity(),
                location -> onLocationResolved(location)).subscribe();

        // Reloads at once with whatever location the query already has, so a resolved location
        // leads to a second reload.
        reloadStores();
    }

    public void showCurrentQuery() {
        view.showStoreFull(currentQuery);
    }

    // Restricts the query to the visible map region and loads the stores in it
    public void setRegion(VisibleRegion region) {
        // Clears the list and reads the open-now setting before the query is fetched, so the page
        // built later carries this value.
        view.showEmpty();
        openNow = settings.isOpenNow();
        view.setRefreshing(openNow);

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query -> addRegionFilter(region, query)))
                .map(this::applyFetchedQuery)
                .flatMap(this::loadRegionPage)
                .subscribe(view::showDetails, view::showError);
    }

    private StoreQuery addRegionFilter(VisibleRegion region, StoreQuery query) {
        currentQuery = query;

        // Corners go bottom-left, bottom-right, top-right, top-left, a closed ring around the
        // visible rectangle. This is the same order addAreaFilter uses with the Google Maps
        // corners.
        List<Point> polygon = new ArrayList<>();
        polygon.add(region.getBottomLeft());
        polygon.add(region.getBottomRight());
        polygon.add(region.getTopRight());
        polygon.add(region.getTopLeft());
        String polygonValue = DisplayFormatHelper.formatLatLngs(toLatLngList(polygon));
        // Replaces any earlier polygon filter, so only the latest region limits the search.
        query.replaceFilter(new StringPosFilter(polygonValue,
                StoreFilterSelector.POLYLINE.selectorValue, PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));

        return query;
    }

    public List<LatLng> toLatLngList(List<Point> points) {
        final List<LatLng> result = new ArrayList<LatLng>() {
        };

        // A null list gives an empty result instead of an exception.
        if (points != null) {
            for (Point point : points) {
                result.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return result;
    }

    private StoreQuery applyFetchedQuery(StoreQuery query) {
        syncViewState(query);
        return query;
    }

    private Observable<StoreListPage> loadRegionPage(StoreQuery query) {
        // Always loads positions 0 to PAGE_SIZE, whatever the view currently holds.
        return storeRepository.searchStores(query, 0, PAGE_SIZE, TAG)
                .map(stores -> toRegionPage(query, stores));
    }


    private StoreListPage toRegionPage(final StoreQuery query, final List<StoreLessDto> stores) {
        return new StoreListPage(stores, query.getLocation(), openNow);
    }
    //endregion

    //region Search favorites

    public void searchNearby(com.google.android.gms.maps.model.VisibleRegion area) {
        view.showEmpty();

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query) -> {
                    // Toggle favorite filter
                    StoreFilterSelector selector = StoreFilterSelector.FAVORITE;
                    // Toggles the favorite filter: adds it with value "1" when absent and removes
                    // it when present. setLoading mirrors its presence, as syncViewState does.
                    if (query.findFilter(selector) == null) {
                        query.replaceFilter(new StringPosFilter("1", selector.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
                        view.setLoading(true);

                    } else {
                        query.removeFilters(selector.selectorValue);
                        view.setLoading(false);
                    }
                    return query;
                }).subscribe(query -> {
            // reloadStoresInArea reads the filter from the filter manager again and then adds the
            // area polygon.
            reloadStoresInArea(area);
        }, err -> {
            showFetchError(err);
        });
    }

    private void showFetchError(Throwable throwable) {
        view.showError(throwable);
    }
    //endregion

    //region Search in area
    private void onLocationResolvedInArea(com.google.android.gms.maps.model.VisibleRegion area, Location location) {
        // Saves the resolved location to the filter manager before the area reload, so that
        // reload's query can pick it up.
        saveLocation(new PosLocation(location));
        reloadStoresInArea(area);
    }

    public void requestLocationInArea(com.google.android.gms.maps.model.VisibleRegion area) {
        view.showLocation(null);
        view.showEmpty();

        Application.getComponent().getGeoUtils().observeLocation(Application.getInstance().getCurrentActivity(),
                location -> {
                    onLocationResolvedInArea(area, location);
                }).subscribe();

        // Runs at once, without waiting for the location lookup, so a resolved location leads to a
        // second area reload.
        reloadStoresInArea(area);
    }

    public void reloadStoresInArea(com.google.android.gms.maps.model.VisibleRegion area) {
        view.showEmpty();
        // Read again on every reload, so onOpenNowChanged compares against this value.
        openNow = settings.isOpenNow();
        view.setRefreshing(openNow);

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query) -> addAreaFilter(area, query))
                .map(this::applyQueryState)
                .flatMap(this::loadFirstPage)
                .subscribe(this::showStores, this::showError);
    }

    private StoreQuery addAreaFilter(com.google.android.gms.maps.model.VisibleRegion area, StoreQuery query) {
        currentQuery = query;
        List<LatLng> polygon = new ArrayList<>();
        // Google Maps corners: near is the bottom edge of the screen and far is the top, so this
        // is the same ring order as addRegionFilter.
        polygon.add(area.nearLeft);
        polygon.add(area.nearRight);
        polygon.add(area.farRight);
        polygon.add(area.farLeft);
        String polygonValue = DisplayFormatHelper.formatLatLngs(polygon);
        query.replaceFilter(new StringPosFilter(polygonValue, StoreFilterSelector.POLYLINE.selectorValue, PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));

        return query;
    }

    private StoreQuery applyQueryState(StoreQuery query) {
        syncViewState(query);
        return query;
    }

    private Observable<StoreListPage> loadFirstPage(StoreQuery query) {
        return storeRepository.searchStores(query, 0, PAGE_SIZE, TAG).
                map(stores -> toStoreListPage(query, stores));
    }

    private StoreListPage toStoreListPage(final StoreQuery query, final List<StoreLessDto> stores) {
        return new StoreListPage(stores, query.getLocation(), openNow);
    }

    private void showStores(StoreListPage page) {
        view.showDetails(page);
    }

    private void showError(Throwable throwable) {
        view.showError(throwable);
    }
    //endregion

    public void refreshStores() {
        view.showEmpty();

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query) -> {
                    // Toggle favorite filter
                    StoreFilterSelector selector = StoreFilterSelector.FAVORITE;
                    if (query.findFilter(selector) == null) {
                        // Same toggle as in searchNearby, but the filter is built without the
                        // value argument, and the reload that follows is city-wide through
                        // reloadStoresNow.
                        query.replaceFilter(new StringPosFilter(selector.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
                        view.setLoading(true);
                    } else {
                        query.removeFilters(selector.selectorValue);
                        view.setLoading(false);
                    }
                    return query;
                })
                .subscribe(query -> reloadStoresNow(), err -> showFetchError(err));
    }

    private void reloadStores() {
        view.showEmpty();
        openNow = settings.isOpenNow(); //Store open now filter setting
        view.setRefreshing(openNow);

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map(this::addTenantFilter)
                .map(this::applyOpenNowFilter)
                .flatMap(this::loadSearchPage)
                .subscribe(this::showStoreResults, this::showLoadError);
    }

    private StoreQuery addTenantFilter(StoreQuery query) {
        currentQuery = query;
        // Drops any area polygon so the search covers the whole city. The tenant filter is added
        // only when tenantAlias is non-empty and replaces any earlier one.
        query.removeFilters(StoreFilterSelector.POLYLINE.selectorValue);

        if (!CodecUtils.isNullOrEmpty(tenantAlias)) {
            query.replaceFilter(new StringPosFilter(tenantAlias,
                    StoreFilterSelector.TENANT_ALIAS.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        return query;
    }

    private StoreQuery applyOpenNowFilter(StoreQuery query) {
        // With the build flag on, the saved preference (default true) sets the query's open-now
        // flag. The openNow field still comes from settings.isOpenNow.
        if (BuildFlags.OPEN_NOW_FILTER) {
            final boolean openNow = PreferenceStore.getBoolean2("show_open_now", true);
            query.setOpenNow(openNow);
        }
        syncViewState(query);
        return query;
    }

    private void syncViewState(StoreQuery query) {
        // The tab index is the query's filter count; for example, a name filter and a favorite
        // filter give tab 2. The loading flag is true exactly when a favorite filter is present.
        view.setSelectedTab(query.getFilterCount());
        view.setLoading(query.findFilter(StoreFilterSelector.FAVORITE) != null);
    }

    private Observable<StoreListPage> loadSearchPage(StoreQuery query) {
        // The city id is written as the search text, replacing any earlier text on the query.
        query.setSearchText(cityId);
        // Requests as many stores as the view currently holds, so a reload keeps the list the same
        // length.
        return storeRepository.searchStores(query, 0, view.getStoreCount(), TAG)
                .map(stores -> toSearchPage(query, stores));
    }

    private StoreListPage toSearchPage(final StoreQuery query, final List<StoreLessDto> stores) {
        return new StoreListPage(stores, query.getLocation(), openNow);
    }

    private void showStoreResults(StoreListPage page) {
        view.showDetails(page);
    }

    private void showLoadError(Throwable throwable) {
        view.showError(throwable);
    }

    public void reloadStoresNow() {
        // Like reloadStores, but adds no tenant filter and does not apply the open-now preference
        // to the query.
        view.showEmpty();
        openNow = settings.isOpenNow();
        view.setRefreshing(openNow);

        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map((query -> clearPolylineFilter(query)))
                .map(this::applyCurrentQuery)
                .flatMap(this::loadFavoritePage)
                .subscribe(this::displayStores, this::showRegionError);
    }

    private Observable<StoreListPage> loadFavoritePage(StoreQuery query) {
        query.setSearchText(cityId);
        return storeRepository.searchStores(query, 0, view.getStoreCount(), TAG)
                .map(stores -> toFavoritePage(query, stores));
    }

    private StoreQuery clearPolylineFilter(StoreQuery query) {
        currentQuery = query;
        query.removeFilters(StoreFilterSelector.POLYLINE.selectorValue);

        return query;
    }

    private StoreQuery applyCurrentQuery(StoreQuery query) {
        syncViewState(query);
        return query;
    }

    private StoreListPage toFavoritePage(final StoreQuery query, final List<StoreLessDto> stores) {
        return new StoreListPage(stores, query.getLocation(), openNow);
    }

    private void displayStores(StoreListPage page) {
        view.showDetails(page);
    }

    private void showRegionError(Throwable throwable) {
        view.showError(throwable);
    }

    private void saveLocation(PosLocation posLocation) {
        Application.getComponent().getStoreFilterManager().applyLocation(posLocation);
        view.showLocation(posLocation);
    }

    public void restoreState(String storeQueryJson) {
        // Parses the JSON as a StoreFilterEntity and saves it to the filter manager. The reload at
        // the end reads the filter back from the manager, so it works with this restored query.
        currentQuery = JsonUtils.getGson().fromJson(storeQueryJson, StoreFilterEntity.class);
        Application.getComponent().getStoreFilterManager().saveStoreFilter(currentQuery);
        view.showLocation(currentQuery.getLocation());
        syncViewState(currentQuery);

        PosFilter nameFilter = currentQuery.findFilter(StoreFilterSelector.NAME);
        // Shows the restored name filter's value, or an empty string when there is none; the value
        // is cast to String.
        view.showMessage(nameFilter != null ? (String)nameFilter.value : "");
        reloadStores();
    }

    public void restoreStateAndArea(String storeQueryJson, com.google.android.gms.maps.model.VisibleRegion area) {
        currentQuery = JsonUtils.getGson().fromJson(storeQueryJson, StoreFilterEntity.class);
        Application.getComponent().getStoreFilterManager().saveStoreFilter(currentQuery);
        view.showLocation(currentQuery.getLocation());
        syncViewState(currentQuery);

        PosFilter nameFilter = currentQuery.findFilter(StoreFilterSelector.NAME);
        view.showMessage(nameFilter != null ? (String)nameFilter.value : "");
        // With a known map area the reload stays in that polygon; without one it is city-wide
        // through reloadStoresNow.
        if (area != null)
            reloadStoresInArea(area);
        else
            reloadStoresNow();
    }

    public void restoreLocation(String location) {
        // Empty or null input is ignored and no reload happens.
        if (!TextUtils.isEmpty(location)) {
            final PosLocation l = JsonUtils.getGson().fromJson(location, PosLocation.class);
            Application.getComponent().getStoreFilterManager().applyLocation(l);
            view.showLocation(l);
            reloadStores();
        }
    }

    @Deprecated
    public void restoreLocationLegacy(String location) {
        if (!TextUtils.isEmpty(location)) {
            final PosLocation l = JsonUtils.getGson().fromJson(location, PosLocation.class);
            // Only passes the parsed location to the location picker; it does not change the
            // filter manager and does not reload.
            view.showLocationPicker(l);
        }
    }

    private void onLocationResolved(Location location) {
        saveLocation(new PosLocation(location));
        reloadStores();
    }

    public void onOpenNowChanged(com.google.android.gms.maps.model.VisibleRegion area) {
        boolean openNow = settings.isOpenNow();

        // Reloads only when the setting differs from the value read at the last reload, and that
        // reload then updates the field. For example, a last reload with false and a current
        // setting of true reloads once; a second call with true does nothing.
        if (this.openNow != openNow) {
            if (area != null)
                reloadStoresInArea(area);
            else
                reloadStoresNow();
        }
    }

    private Observable fetchWithTimeout() {
        // Takes the first value from the location provider. It fails if none arrives within 3
        // seconds and delivers the result on the Android main thread.
        return storeService.getLocationProvider()
                .take(1)
                .timeout(3, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
