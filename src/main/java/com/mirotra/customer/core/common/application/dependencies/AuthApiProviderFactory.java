/*
 * Adapts AppModule.provideAuthApi to the Provider interface so that DaggerAppComponent can wrap it
 * in SingletonProvider for getAuthApi.
 */
package com.mirotra.customer.core.common.application.dependencies;

import auth.rx.AuthApi;
import di.Checks;
import javax.inject.Provider;

public final class AuthApiProviderFactory implements Provider {
    private final AppModule module;

    public AuthApiProviderFactory(AppModule module) {
        this.module = module;
    }

    public static AuthApiProviderFactory create(AppModule module) {
        return new AuthApiProviderFactory(module);
    }

    /**
     * Calls the module on every use; the result cannot be null here because the module returns a
     * new AuthApiClient.
     */
    public static AuthApi provideAuthApi(AppModule instance) {
        return (AuthApi) Checks.checkNotNullWithMessage(instance.provideAuthApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthApi get() {
        return provideAuthApi(module);
    }
}
