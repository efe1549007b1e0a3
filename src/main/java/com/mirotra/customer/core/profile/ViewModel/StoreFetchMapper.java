package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import rx.Observable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Loads stores for the query, passing 0 and 1 as the last two arguments (offset and limit) to fetchFilteredStores.
 */
final class StoreFetchMapper extends Lambda implements Function1 {
    public static final StoreFetchMapper INSTANCE = new StoreFetchMapper();
    StoreFetchMapper() {
        super(1);
    }
    public final Observable fetchStores(StoreQuery query) {
        return Application.getComponent().getStoreRepository().fetchFilteredStores(query, 0, 1);
    }

    @Override
    public Object invoke(Object value) {
        return fetchStores((StoreQuery) value);
    }
}
