/*
 * Member injector that sets StoreListPresenter's package-private locationManager from a provider.
 * The provider and interface are untyped, so the Object overload casts its argument, and anything
 * other than a StoreListPresenter throws ClassCastException.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import android.location.LocationManager;

import dagger.MembersInjector;

public final class StoreListPresenterInjector implements MembersInjector {

    private final javax.inject.Provider locationManagerProvider;

    public StoreListPresenterInjector(javax.inject.Provider locationManagerProvider) {
        this.locationManagerProvider = locationManagerProvider;
    }

    public static MembersInjector create(javax.inject.Provider locationManagerProvider) {
        return new StoreListPresenterInjector(locationManagerProvider);
    }

    public void injectMembers(StoreListPresenter instance) {
        // Reads a new value from the provider on each call and casts it to LocationManager.
        injectLocationManager(instance, (LocationManager) locationManagerProvider.get());
    }

    public static void injectLocationManager(StoreListPresenter instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((StoreListPresenter) instance);
    }
}
