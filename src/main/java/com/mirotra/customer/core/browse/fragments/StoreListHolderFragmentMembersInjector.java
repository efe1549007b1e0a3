package com.mirotra.customer.core.browse.fragments;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import nh.a_2;

/**
 * Sets the presenter on StoreListHolderFragment from the provider given at construction.
 */
public final class StoreListHolderFragmentMembersInjector implements a_2 {
    private final jk.a_2 provider;

    public StoreListHolderFragmentMembersInjector(jk.a_2 provider) {
        this.provider = provider;
    }

    public static a_2 create(jk.a_2 provider) {
        return new StoreListHolderFragmentMembersInjector(provider);
    }

    public static void injectPresenter(StoreListHolderFragment instance, StoreListPresenter presenter) {
        // Writes the package-private field directly, which is why this class sits in the same
        // package.
        instance.presenter = presenter;
    }

    public void injectMembers(StoreListHolderFragment instance) {
        injectPresenter(instance, (StoreListPresenter) provider.get());
    }

    /**
     * Untyped entry point. The argument must be a StoreListHolderFragment, or the cast fails.
     */
    public void c(Object instance) {
        injectMembers((StoreListHolderFragment) instance);
    }
}
