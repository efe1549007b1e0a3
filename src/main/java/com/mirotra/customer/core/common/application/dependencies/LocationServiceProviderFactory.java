/*
 * Adapts AppModule.provideLocationService to Provider; getLocationService uses the static method
 * directly on each call, so nothing is cached in between.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import javax.inject.Provider;
import geolocation.LocationService;

public final class LocationServiceProviderFactory implements Provider {
    private final AppModule module;

    public LocationServiceProviderFactory(AppModule module) {
        this.module = module;
    }

    public static LocationServiceProviderFactory create(AppModule module) {
        return new LocationServiceProviderFactory(module);
    }

    /**
     * Each call yields a new LocationServiceImpl from the module, so the null check cannot fail
     * with this module.
     */
    public static LocationService provideLocationService(AppModule instance) {
        return (LocationService) Checks.checkNotNullWithMessage(instance.provideLocationService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationService get() {
        return provideLocationService(module);
    }
}
