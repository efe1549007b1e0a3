/*
 * Adapts AppModule.provideStateCache to Provider; DaggerAppComponent wraps it in SingletonProvider
 * for getStateCache.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import javax.inject.Provider;
import state.StateCache;

public final class StateCacheProviderFactory implements Provider {
    private final AppModule module;

    public StateCacheProviderFactory(AppModule module) {
        this.module = module;
    }

    public static StateCacheProviderFactory create(AppModule module) {
        return new StateCacheProviderFactory(module);
    }

    /**
     * Builds a new StateCache on each call; any sharing comes from the wrapper, not from here.
     */
    public static StateCache provideStateCache(AppModule instance) {
        return (StateCache) Checks.checkNotNullWithMessage(instance.provideStateCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StateCache get() {
        return provideStateCache(module);
    }
}
