package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.store.entity.StoreQuery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless stream step that clears the sorts of each query and passes the same instance on; the
 * query is changed in place, not copied.
 */
final class StoreRefresher extends Lambda<StoreQuery> implements Function1<StoreQuery, StoreQuery> {

    public static final StoreRefresher INSTANCE = new StoreRefresher();

    StoreRefresher() {
        super(1);
    }

    @Override
    public final StoreQuery invoke(StoreQuery storeQuery) {
        storeQuery.clearSorts();
        return storeQuery;
    }
}
