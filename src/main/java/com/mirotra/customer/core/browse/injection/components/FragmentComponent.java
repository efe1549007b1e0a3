/*
 * Declares the single entry point that fills a StoreListHolderFragment's dependencies.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;

public interface FragmentComponent {
    void inject(StoreListHolderFragment fragment);
}
