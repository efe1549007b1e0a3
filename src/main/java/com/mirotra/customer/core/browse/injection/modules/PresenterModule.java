/*
 * Holds the inputs a StoreListPresenter needs, captured once, and turns them into presenters on
 * request.
 */
package com.mirotra.customer.core.browse.injection.modules;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import app.store.StoreListView;
import com.mirotra.customer.core.browse.injection.presenters.StoreListSettings;
import com.mirotra.customer.core.browse.injection.presenters.StoreService;

public class PresenterModule {
    private final StoreListView view;
    private final String cityId;
    private final String tenantAlias;
    private final StoreService storeRepository;
    private final StoreListSettings settings;

    /**
     * No argument is checked for null here. Whatever is passed, including null ids, goes unchanged
     * to every presenter this module makes.
     */
    public PresenterModule(StoreListView view,
                           String cityId,
                           String tenantAlias,
                           StoreService storeRepository,
                           StoreListSettings settings) {
        this.view = view;
        this.cityId = cityId;
        this.tenantAlias = tenantAlias;
        this.storeRepository = storeRepository;
        this.settings = settings;
    }

    /**
     * Package-private, so only code in this package, such as PresenterFactory, can call it. Each
     * call constructs a fresh presenter that shares the same view, service and settings objects.
     */
    StoreListPresenter providePresenter() {
        return new StoreListPresenter(
                this.view,
                this.cityId,
                this.tenantAlias,
                this.storeRepository,
                this.settings
        );
    }
}
