/*
 * Dagger members injector that fills an OrderHolderFragment's presenter field. It asks the
 * provider for a value on each injectMembers call.
 */
package com.mirotra.customer.core.order.fragments;

import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import dagger.MembersInjector;

public final class FragmentPresenterInjector implements MembersInjector {
    private final javax.inject.Provider presenterProvider;

    public FragmentPresenterInjector(javax.inject.Provider provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new FragmentPresenterInjector(provider);
    }

    public static void injectPresenter(OrderHolderFragment orderHolderFragment, OrderPresenterContract presenter) {
        orderHolderFragment.presenter = presenter;
    }

    public void injectMembers(OrderHolderFragment orderHolderFragment) {
        injectPresenter(orderHolderFragment, (OrderPresenterContract) presenterProvider.get());
    }

    /**
     * Untyped entry point required by the raw MembersInjector interface. Any argument that is not
     * an OrderHolderFragment fails with ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((OrderHolderFragment) instance);
    }
}
