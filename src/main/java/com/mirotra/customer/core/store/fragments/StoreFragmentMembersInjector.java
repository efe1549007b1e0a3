/*
 * Dagger members injector for ShoppingCartFragment. Each injectMembers call takes an OrderModel
 * from the provider and writes it straight into the fragment's orderModel field. create is the
 * static factory for this injector. injectOrderModel can also be called alone to set the field
 * without going through a provider.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderModel;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects OrderModel into ShoppingCartFragment by assigning it to its orderModel field.
 */
public final class StoreFragmentMembersInjector implements MembersInjector<ShoppingCartFragment> {
    private final Provider<OrderModel> orderModelProvider;

    public StoreFragmentMembersInjector(final Provider<OrderModel> provider) {
        this.orderModelProvider = provider;
    }

    @Override
    public void injectMembers(final ShoppingCartFragment instance) {
        injectOrderModel(instance, this.orderModelProvider.get());
    }

    public static MembersInjector<ShoppingCartFragment> create(
            final Provider<OrderModel> provider) {
        return new StoreFragmentMembersInjector(provider);
    }

    public static void injectOrderModel(final ShoppingCartFragment instance, final OrderModel model) {
        instance.orderModel = model;
    }
}
