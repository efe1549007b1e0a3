/*
 * Sets StoreListHolderFragment's presenter field from a Dagger provider, implementing
 * MembersInjector. Each injectMembers call takes a new value from the provider and writes it
 * straight into the package-private field.
 */
package com.mirotra.customer.core.browse.fragments;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import dagger.MembersInjector;

public final class StoreListHolderFragmentMembersInjector implements MembersInjector {
    private final javax.inject.Provider provider;

    public StoreListHolderFragmentMembersInjector(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new StoreListHolderFragmentMembersInjector(provider);
    }

    public static void injectPresenter(StoreListHolderFragment instance, StoreListPresenter presenter) {
        instance.presenter = presenter;
    }

    public void injectMembers(StoreListHolderFragment instance) {
        injectPresenter(instance, (StoreListPresenter) provider.get());
    }

    /**
     * The untyped overload casts and delegates, so any non-StoreListHolderFragment argument throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((StoreListHolderFragment) instance);
    }
}
