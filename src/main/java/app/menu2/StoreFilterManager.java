/*
 * Keeps two mutable store queries in an in-memory storage, one for the store list and one for
 * promotions, and edits them in place for id, name, location and favorite filtering. The methods
 * look the queries up by the keys store_filter and promo_filter, so they rely on the constructor
 * (and clear) having added both entries. Subscribers read the store query through a one-shot
 * Observable.
 */
package app.menu2;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.storage.InMemoryStorage;
import com.mirotra.customer.core.common.storage.Storage;
import com.mirotra.customer.core.store.entity.StoreFilterEntity;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.List;

import promo.filter.PromoFilterList;
import rx.Emitter;
import rx.Observable;

public class StoreFilterManager {

    private Storage<String, StoreQuery> cache;

    public StoreFilterManager() {
        cache = new InMemoryStorage();
        cache.add(new StoreFilterEntity());
        cache.add(new PromoFilterList());
    }

    /**
     * Reads the query at subscription time, so each subscriber gets whatever filter is current
     * then, followed by completion.
     */
    private void emitStoreFilter(Emitter<StoreQuery> emitter) {
        StoreQuery query = cache.getById("store_filter");
        emitter.onNext(query);
        emitter.onCompleted();
    }


    public void filterStoresByIds(String mode, List<String> ids) {
        StoreQuery storeQuery = cache.getById("store_filter");
        // The caller's mode is passed straight into the WHERE_IN filter on store ids.
        storeQuery.replaceFilter(new StringPosFilter(ids,
                StoreFilterSelector.STORE_ID.selectorValue,
                PosFilter.FilterMethod.WHERE_IN,
                PosFilter.FilterRelation.AND,
                mode));
        cache.save(storeQuery);
    }

    public void applyLocation(PosLocation location) {

        StoreQuery query = cache.getById("store_filter");
        // Both queries receive the same location. A non-null one also switches their sort to
        // distance, while a null location clears it and leaves the existing sort in place.
        query.setLocation(location);
        if (location != null)
            query.setSort(new PosSortDto(StoreFilterSelector.DISTANCE.selectorValue, false));
        cache.save(query);

        query = cache.getById("promo_filter");
        query.setLocation(location);
        if (location != null)
            query.setSort(new PosSortDto(StoreFilterSelector.DISTANCE.selectorValue, false));
        cache.save(query);
    }

    public void filterStoresByName(String name) {
        StoreQuery query = cache.getById("store_filter");
        // The name is searched in two fields: the name filter carries an OR relation and the
        // street filter an AND relation.
        query.replaceFilter(new StringPosFilter(name,
                StoreFilterSelector.NAME.selectorValue,
                PosFilter.FilterMethod.CONTAINS,
                PosFilter.FilterRelation.OR));
        query.replaceFilter(new StringPosFilter(name,
                StoreFilterSelector.STREET.selectorValue,
                PosFilter.FilterMethod.CONTAINS,
                PosFilter.FilterRelation.AND));
        cache.save(query);
    }

    public StoreQuery getPromoFilter() {
        return cache.getById("promo_filter");
    }

    public Observable<StoreQuery> observeStoreFilter() {
        // The BUFFER backpressure mode holds emitted queries until the subscriber requests them.
        return Observable.create(this::emitStoreFilter, Emitter.BackpressureMode.BUFFER);
    }

    public void filterFavorites() {
        StoreQuery query = cache.getById("store_filter");
        query.removeFilters(StoreFilterSelector.FAVORITE.selectorValue);
    }

    /**
     * Resets the stored store and promo filters to fresh ones.
     */
    public void clear() {
        // Both default entries are added again right away, so lookups by the two keys keep finding
        // a query after a reset.
        cache.clear();
        cache.add(new StoreFilterEntity());
        cache.add(new PromoFilterList());
    }

    public void saveStoreFilter(StoreQuery storeQuery) {
        cache.save(storeQuery);
    }

}
