/*
 * A thin wrapper that reads and writes the promo list's query through the StoreFilterManager it is
 * given, so the stored promo filter lives in the manager.
 */
package com.mirotra.customer.core.common.services;

import app.menu2.StoreFilterManager;
import com.mirotra.customer.core.store.entity.StoreQuery;

/**
 * The promo list's filter, kept in the shared StoreFilterManager under "promo_filter", so the next
 * promo list starts with the query the user applied last.
 */
public class PromoFilterStorage {

    private final StoreFilterManager storeFilterManager;

    public PromoFilterStorage(StoreFilterManager storeFilterManager) {
        this.storeFilterManager = storeFilterManager;
    }

    public StoreQuery getFilter() {
        // Returns whatever the manager holds as the promo filter.
        return storeFilterManager.getPromoFilter();
    }

    /**
     * The manager stores a query under its own id, so a promo query replaces the promo filter.
     */
    public void saveFilter(StoreQuery query) {
        // The whole query is handed over and no copy is kept here.
        storeFilterManager.saveStoreFilter(query);
    }
}
