/*
 * Dagger members injector for OrderPresenter: injectMembers asks the provider for an OrderModel on
 * every call and passes it to injectModel, which assigns the orderModel field directly, so that
 * field must be reachable from this package. create and the public constructor build the same kind
 * of injector.
 */
package com.mirotra.customer.core.order.presenters;

import com.mirotra.customer.core.order.model.OrderModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<OrderPresenter> {
    private final Provider<OrderModel> modelProvider;

    public PresenterMembersInjector(Provider<OrderModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<OrderPresenter> create(Provider<OrderModel> modelProvider) {
        return new PresenterMembersInjector(modelProvider);
    }

    public static void injectModel(OrderPresenter instance, OrderModel model) {
        instance.orderModel = model;
    }

    @Override
    public void injectMembers(OrderPresenter instance) {
        injectModel(instance, modelProvider.get());
    }
}
