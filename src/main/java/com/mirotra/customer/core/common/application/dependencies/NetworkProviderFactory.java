/*
 * Adapts AppModule.provideNetwork to Provider; DaggerAppComponent wraps it in SingletonProvider
 * for getCustomerAppSettingsApi.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.common.network.CustomerAppSettingsRxApi;
import di.Checks;
import javax.inject.Provider;

public final class NetworkProviderFactory implements Provider {
    private final AppModule module;

    public NetworkProviderFactory(AppModule module) {
        this.module = module;
    }

    public static NetworkProviderFactory create(AppModule module) {
        return new NetworkProviderFactory(module);
    }

    /**
     * Builds a new CustomerAppSettingsRxApiImpl on each call; any sharing comes from the
     * SingletonProvider wrapper, not from this method.
     */
    public static CustomerAppSettingsRxApi provideNetwork(AppModule instance) {
        return (CustomerAppSettingsRxApi) Checks.checkNotNullWithMessage(instance.provideNetwork(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CustomerAppSettingsRxApi get() {
        return provideNetwork(module);
    }
}
