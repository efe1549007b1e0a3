/*
 * Adapts AppModule.provideServices to Provider; DaggerAppComponent wraps it in SingletonProvider
 * and reads that one provider for both tenant getters.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.common.services.TenantSettings;
import di.Checks;
import javax.inject.Provider;

public final class ServicesProviderFactory implements Provider {
    private final AppModule module;

    public ServicesProviderFactory(AppModule module) {
        this.module = module;
    }

    public static ServicesProviderFactory create(AppModule module) {
        return new ServicesProviderFactory(module);
    }

    /**
     * Statically a TenantSettings but at runtime a TenantRepository, which the cast in
     * getTenantRepository depends on.
     */
    public static TenantSettings provideServices(AppModule instance) {
        return (TenantSettings) Checks.checkNotNullWithMessage(instance.provideServices(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TenantSettings get() {
        return provideServices(module);
    }
}
