/*
 * A cached StoreFullDto paired with the time it was wrapped, in milliseconds.
 */
package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * Cached store details together with the time (ms) they were stored, so the cache can expire them.
 */
public class StoreCachingValue {

    public final StoreFullDto storeDto;

    public final long timestamp;

    public StoreCachingValue(StoreFullDto storeDto) {
        this.storeDto = storeDto;
        // The timestamp is taken when the wrapper is built, so age counts from caching, not from
        // the fetch.
        this.timestamp = System.currentTimeMillis();
    }
}
