package com.mirotra.customer.core.browse.injection.modules;

import android.location.LocationManager;

import jk.a_2;
import di.b_2;

/**
 * Provider that hands out a LocationManager taken from the given module on each get().
 */
public final class LocationManagerFactory implements a_2<LocationManager> {

    private final LocationModule locationModule;

    public LocationManagerFactory(LocationModule locationModule) {
        this.locationModule = locationModule;
    }

    @Override
    public LocationManager get() {
        return provideLocationManager(locationModule);
    }

    public static LocationManagerFactory create(LocationModule locationModule) {
        return new LocationManagerFactory(locationModule);
    }

    /**
     * The module's result goes through b_2.c with a message stating it may not be null, so a null
     * service is not passed on silently.
     */
    public static LocationManager provideLocationManager(LocationModule instance) {
        return (LocationManager) b_2.c(
                instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
