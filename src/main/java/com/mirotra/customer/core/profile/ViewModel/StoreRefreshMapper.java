/*
 * Prepares a store filter query for the one-store lookup in ProfileViewModel.loadStoreId by
 * clearing its sorts; the same query object is changed in place and returned, not copied.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.store.entity.StoreQuery;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class StoreRefreshMapper extends Lambda implements Function1 {
    public static final StoreRefreshMapper INSTANCE = new StoreRefreshMapper();
    StoreRefreshMapper() {
        super(1);
    }
    public final StoreQuery refreshStore(StoreQuery query) {
        query.clearSorts();
        return query;
    }

    @Override
    public Object invoke(Object value) {
        return refreshStore((StoreQuery) value);
    }
}
