/*
 * Forwards a single-store lookup and filtered store pages to the store network API from the
 * application component and returns the Rx types unchanged.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import app.network.response.StoreFullResponse;

import rx.Observable;
import rx.Single;

/**
 * Store requests whose callers want the server's responses as they come (StoreRepository hands
 * out the unwrapped, cached DTOs instead).
 */
public class StoreService {

    public Single<StoreFullResponse> getStore(String storeId) {
        // The component is looked up on every call.
        return Application.getComponent().getStoreNetworkApi().getStore2(storeId);
    }

    /**
     * offset and count choose the page. The Observable is raw, so callers cast what it emits.
     */
    public Observable loadStores(StoreQuery query, int offset, int count) {
        return Application.getComponent().getStoreNetworkApi().getFilteredStores2(query, offset, count);
    }
}
