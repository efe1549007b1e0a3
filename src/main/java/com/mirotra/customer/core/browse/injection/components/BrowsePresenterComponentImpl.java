/*
 * Builds the object that gives a StoreListPresenter its LocationManager. Each inject call asks
 * LocationManagerFactory for the manager from the component's LocationModule and stores it through
 * StoreListPresenterInjector. Unlike the fragment side, the module is optional: build falls back
 * to a plain LocationModule, so create() is the same as builder().build() with nothing set.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.injection.modules.LocationManagerFactory;
import com.mirotra.customer.core.browse.injection.modules.LocationModule;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenterInjector;

import dagger.internal.Preconditions;

public final class BrowsePresenterComponentImpl implements PresenterComponent {
    private final LocationModule locationModule;

    /**
     * The manager is fetched again on every call and is not cached in the component. A null from
     * the module raises a NullPointerException here, before the presenter is touched.
     */
    private StoreListPresenter injectPresenter(StoreListPresenter instance) {
        StoreListPresenterInjector.injectLocationManager(instance, LocationManagerFactory.provideLocationManager(locationModule));
        return instance;
    }

    public static BrowsePresenterComponentBuilder builder() {
        return new BrowsePresenterComponentBuilder();
    }

    public static PresenterComponent create() {
        return new BrowsePresenterComponentBuilder().build();
    }

    @Override
    public void inject(StoreListPresenter presenter) {
        injectPresenter(presenter);
    }

    /**
     * Only reached through build, which has already made sure the module is non-null.
     */
    private BrowsePresenterComponentImpl(LocationModule locationModule) {
        this.locationModule = locationModule;
    }

    public static final class BrowsePresenterComponentBuilder {
        private LocationModule locationModule;

        public PresenterComponent build() {
            // Falls back to a default module when none was supplied
            if (locationModule == null) {
                locationModule = new LocationModule();
            }
            return new BrowsePresenterComponentImpl(locationModule);
        }

        public BrowsePresenterComponentBuilder setModule(LocationModule locationModule) {
            // The passed module is routed through Preconditions.checkNotNull before being stored, replacing any module
            // set earlier.
            this.locationModule = (LocationModule) Preconditions.checkNotNull(locationModule);
            return this;
        }

        private BrowsePresenterComponentBuilder() {
        }
    }
}
