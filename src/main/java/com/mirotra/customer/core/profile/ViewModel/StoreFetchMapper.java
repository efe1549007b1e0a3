package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import qm.e_2;

import wk.l_2;

import xk.p_2;

/**
 * Loads stores for the query, passing 0 and 1 as the last two arguments to loadStores.
 */
final class StoreFetchMapper extends p_2 implements l_2 {
    public static final StoreFetchMapper INSTANCE = new StoreFetchMapper();
    StoreFetchMapper() {
        super(1);
    }
    public final e_2 fetchStores(StoreQuery query) {
        return Application.getComponent().getStoreService().loadStores(query, 0, 1);
    }

    @Override
    public Object invoke(Object value) {
        return fetchStores((StoreQuery) value);
    }
}
