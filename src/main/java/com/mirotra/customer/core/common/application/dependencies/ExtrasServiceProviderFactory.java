/*
 * Adapts AppModule.provideExtrasService to Provider; getExtrasService calls the static method
 * directly, so no SingletonProvider stands in front of it.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import javax.inject.Provider;
import extras.ExtrasService;

public final class ExtrasServiceProviderFactory implements Provider {
    private final AppModule module;

    public ExtrasServiceProviderFactory(AppModule module) {
        this.module = module;
    }

    public static ExtrasServiceProviderFactory create(AppModule module) {
        return new ExtrasServiceProviderFactory(module);
    }

    /**
     * Yields a new ExtrasService per call; the module never returns null, so the checked cast only
     * restates the type.
     */
    public static ExtrasService provideExtrasService(AppModule instance) {
        return (ExtrasService) Checks.checkNotNullWithMessage(instance.provideExtrasService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExtrasService get() {
        return provideExtrasService(module);
    }
}
