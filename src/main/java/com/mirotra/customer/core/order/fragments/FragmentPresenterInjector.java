package com.mirotra.customer.core.order.fragments;

import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import nh.a_2;

/**
 * Supplies an OrderHolderFragment with the presenter obtained from the provider each time members
 * are injected.
 */
public final class FragmentPresenterInjector implements a_2 {
    private final jk.a_2 presenterProvider;

    public FragmentPresenterInjector(jk.a_2 provider) {
        this.presenterProvider = provider;
    }

    public static a_2 create(jk.a_2 provider) {
        return new FragmentPresenterInjector(provider);
    }

    public static void injectPresenter(OrderHolderFragment orderHolderFragment, OrderPresenterContract presenter) {
        orderHolderFragment.presenter = presenter;
    }

    public void injectMembers(OrderHolderFragment orderHolderFragment) {
        injectPresenter(orderHolderFragment, (OrderPresenterContract) presenterProvider.get());
    }

    /**
     * Untyped entry point; the instance must be an OrderHolderFragment or the cast throws.
     */
    public void c(Object instance) {
        injectMembers((OrderHolderFragment) instance);
    }
}
