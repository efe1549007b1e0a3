/*
 * Declares the two injection entry points for the store menu screen, one for its fragment and one
 * for its activity; StoreMenuComponent implements it.
 */
package com.mirotra.customer.core.store.injection.component;

import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;

import support.Cacheable;

@Cacheable
public interface StoreMenuInjector {
  void injectFragment(MenuHolderFragment menuHolderFragment);
  void injectActivity(StoreMenuActivity storeMenuActivity);
}
