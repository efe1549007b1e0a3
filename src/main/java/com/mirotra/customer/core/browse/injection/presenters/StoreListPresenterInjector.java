package com.mirotra.customer.core.browse.injection.presenters;

import android.location.LocationManager;

import nh.a_2;

/**
 * Sets the LocationManager field on a presenter. The presenter constructor calls this through the
 * browse component.
 */
public final class StoreListPresenterInjector implements a_2 {

    private final jk.a_2 locationManagerProvider;

    public StoreListPresenterInjector(jk.a_2 locationManagerProvider) {
        this.locationManagerProvider = locationManagerProvider;
    }

    public static a_2 create(jk.a_2 locationManagerProvider) {
        return new StoreListPresenterInjector(locationManagerProvider);
    }

    public void injectMembers(StoreListPresenter instance) {
        // The provider is untyped, so its value is cast to LocationManager and fails at run time
        // if it is anything else.
        injectLocationManager(instance, (LocationManager) locationManagerProvider.get());
    }

    public static void injectLocationManager(StoreListPresenter instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    @Override
    public void d(Object instance) {
        // The generic entry point. It casts its argument, so passing any object other than a
        // StoreListPresenter throws ClassCastException.
        injectMembers((StoreListPresenter) instance);
    }
}
