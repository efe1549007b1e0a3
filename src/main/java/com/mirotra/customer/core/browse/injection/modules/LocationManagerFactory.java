package com.mirotra.customer.core.browse.injection.modules;

import android.location.LocationManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provider that hands out a LocationManager taken from the given module on each get().
 */
public final class LocationManagerFactory implements Provider<LocationManager> {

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
     * The module's result goes through Preconditions.checkNotNull with a message stating it may not be null, so a null
     * service is not passed on silently.
     */
    public static LocationManager provideLocationManager(LocationModule instance) {
        return (LocationManager) Preconditions.checkNotNull(
                instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
