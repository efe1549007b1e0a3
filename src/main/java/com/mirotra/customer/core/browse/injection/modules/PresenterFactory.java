/*
 * Adapts a PresenterModule to a Provider of StoreListPresenter. Both get and the static
 * providePresenter defer to the module's providePresenter, and the static form serves callers that
 * hold only the module.
 */
package com.mirotra.customer.core.browse.injection.modules;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider<StoreListPresenter> {

    private final PresenterModule presenterModule;

    public PresenterFactory(PresenterModule presenterModule) {
        this.presenterModule = presenterModule;
    }

    @Override
    public StoreListPresenter get() {
        return providePresenter(presenterModule);
    }

    public static PresenterFactory create(PresenterModule presenterModule) {
        return new PresenterFactory(presenterModule);
    }

    /**
     * The module's presenter goes through Preconditions.checkNotNull with a message stating it may not be null before
     * being returned.
     */
    public static StoreListPresenter providePresenter(PresenterModule instance) {
        // The module builds a new presenter per call, so repeated get calls never share an
        // instance.
        return (StoreListPresenter) Preconditions.checkNotNull(
                instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
