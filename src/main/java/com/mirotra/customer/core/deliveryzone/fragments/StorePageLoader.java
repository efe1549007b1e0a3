/*
 * A function that turns a store query into the store repository's request for the first 20
 * matching stores; loadStores flatMaps each filter through it.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import rx.Observable;

final class StorePageLoader extends Lambda implements Function1 {
    public static final StorePageLoader INSTANCE = new StorePageLoader();

    StorePageLoader() {
        super(1);
    }

    public final Observable load(StoreQuery query) {
        // Each call starts a new request with the same offset and size, so later pages are never
        // fetched here.
        return Application.getComponent().getStoreRepository().fetchFilteredStores(query, 0, 20);
    }

    @Override
    public Object invoke(Object obj) {
        return load((StoreQuery) obj);
    }
}
