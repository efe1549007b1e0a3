/*
 * Factory that returns the module's CarrotService on each get() and rejects null. CarrotComponent
 * caches the first result through DoubleCheck.
 */
package sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.jaldafen.android.core.service.CarrotService;

public final class ServiceProvider implements Provider {
    private final ServiceModule module;

    public ServiceProvider(ServiceModule module) {
        this.module = module;
    }

    public static ServiceProvider create(ServiceModule module) {
        return new ServiceProvider(module);
    }

    public static CarrotService provideService(ServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideService());
    }

    @Override
    public CarrotService get() {
        return provideService(module);
    }
}
