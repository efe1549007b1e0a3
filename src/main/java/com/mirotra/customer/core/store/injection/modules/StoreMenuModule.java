/*
 * Keeps one menu view and one store id, and builds store menu presenters from them on request.
 */
package com.mirotra.customer.core.store.injection.modules;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import app.menu.MenuView;

/**
 * Holds the menu view and store id that every StoreMenuPresenter it provides is built with.
 */
public class StoreMenuModule {
    private final MenuView view;
    private final String storeId;

    public StoreMenuModule(MenuView view, String storeId) {
        this.view = view;
        this.storeId = storeId;
    }

    /**
     * Returns a new presenter on each call; callers outside this package go through
     * StoreMenuModuleFactory.
     */
    StoreMenuPresenter providePresenter() {
        // Nothing is cached: each call makes a separate presenter bound to the same view and store
        // id.
        return new StoreMenuPresenter(view, storeId);
    }
}
