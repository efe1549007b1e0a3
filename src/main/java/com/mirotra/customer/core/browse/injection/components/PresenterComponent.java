/*
 * Declares the single entry point that fills a StoreListPresenter's dependencies in place.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

public interface PresenterComponent {
    void inject(StoreListPresenter presenter);
}
