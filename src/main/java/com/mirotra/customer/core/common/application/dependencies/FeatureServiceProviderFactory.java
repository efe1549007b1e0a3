/*
 * Adapts AppModule.provideFeatureService to Provider; getFeatureService calls the static method
 * directly on every request, without a wrapper.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import features.FeatureService;
import javax.inject.Provider;

public final class FeatureServiceProviderFactory implements Provider {
    private final AppModule module;

    public FeatureServiceProviderFactory(AppModule module) {
        this.module = module;
    }

    public static FeatureServiceProviderFactory create(AppModule module) {
        return new FeatureServiceProviderFactory(module);
    }

    /**
     * Each call yields a new FeatureService; because the module uses new, the null check never
     * fails here.
     */
    public static FeatureService provideFeatureService(AppModule instance) {
        return (FeatureService) Checks.checkNotNullWithMessage(instance.provideFeatureService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeatureService get() {
        return provideFeatureService(module);
    }
}
