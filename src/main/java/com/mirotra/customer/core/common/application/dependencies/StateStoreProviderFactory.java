/*
 * Adapts AppModule.provideStateStore to Provider; DaggerAppComponent wraps it in SingletonProvider
 * for getStateStore.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import javax.inject.Provider;
import state.StateStore;

public final class StateStoreProviderFactory implements Provider {
    private final AppModule module;

    public StateStoreProviderFactory(AppModule module) {
        this.module = module;
    }

    public static StateStoreProviderFactory create(AppModule module) {
        return new StateStoreProviderFactory(module);
    }

    /**
     * Builds a new StateStore on each call; any sharing comes from the wrapper, not from here.
     */
    public static StateStore provideStateStore(AppModule instance) {
        return (StateStore) Checks.checkNotNullWithMessage(instance.provideStateStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StateStore get() {
        return provideStateStore(module);
    }
}
