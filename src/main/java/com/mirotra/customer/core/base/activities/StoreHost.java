/*
 * Declares what a store host provides: a raw Single store state, a store name, and a callback for
 * the selected StoreFullDto.
 */
package com.mirotra.customer.core.base.activities;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import rx.Single;

/**
 * Store parent
 */
public interface StoreHost {
	Single getStoreState();
	String getStoreName();
	void onStoreSelected(StoreFullDto store);
}
