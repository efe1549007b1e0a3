package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.store.entity.StoreQuery;

import wk.l_2;

import xk.p_2;

/**
 * Clears the sorts on the query and returns the same instance it was given.
 */
final class StoreRefreshMapper extends p_2 implements l_2 {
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
