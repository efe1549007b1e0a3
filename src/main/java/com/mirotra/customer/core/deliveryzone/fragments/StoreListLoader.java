/*
 * Stream step that turns each store filter query into a store repository fetch with the arguments
 * 0 and 20 and returns the repository's rx Observable. One stateless INSTANCE is shared;
 * DeliveryZoneGoogleMapFragment uses it in flatMap after StoreRefresher has cleared the query's
 * sorts.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StoreListLoader extends Lambda<rx.Observable> implements Function1<StoreQuery, rx.Observable> {

    public static final StoreListLoader INSTANCE = new StoreListLoader();

    StoreListLoader() {
        super(1);
    }

    @Override
    public final rx.Observable invoke(StoreQuery storeQuery) {
        rx.Observable stores = Application.getComponent().getStoreRepository().fetchFilteredStores(storeQuery, 0, 20);
        return stores;
    }
}
