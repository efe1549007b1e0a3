package com.mirotra.customer.core.base.activities;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import qm.i_2;

/**
 * Store parent
 */
public interface StoreHost {
	/**
	 * Store state stream shared with child screens.
	 */
	i_2 getStoreState();
	String getStoreName();
	/**
	 * Called when a store is picked.
	 */
	void onStoreSelected(StoreFullDto store);
}
