/*
 * Adapts AppModule.provideInt to Provider; get boxes the module's fixed int into an Integer.
 */
package com.mirotra.customer.core.common.application.dependencies;

import javax.inject.Provider;

public final class IntProviderFactory implements Provider {
    private final AppModule module;

    public IntProviderFactory(AppModule module) {
        this.module = module;
    }

    public static IntProviderFactory create(AppModule module) {
        return new IntProviderFactory(module);
    }

    /**
     * No null check here, because a primitive int cannot be null.
     */
    public static int provideInt(AppModule instance) {
        return instance.provideInt();
    }

    @Override
    public Integer get() {
        return provideInt(module);
    }
}
