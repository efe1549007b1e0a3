/*
 * Dagger members injector that sets OrderItemsAdapter.orderManager from a Provider; each
 * injectMembers call asks the provider again, and the Object overload casts then delegates.
 */
package com.mirotra.customer.core.store.adapters;

import com.mirotra.customer.core.order.model.OrderModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderItemsAdapterMembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider orderProvider;

  public OrderItemsAdapterMembersInjector(javax.inject.Provider orderProvider) {
    this.orderProvider = orderProvider;
  }

  public static dagger.MembersInjector create(javax.inject.Provider orderProvider) {
    return new OrderItemsAdapterMembersInjector(orderProvider);
  }

  public static void injectOrderManager(OrderItemsAdapter instance, OrderModel orderManager) {
    instance.orderManager = orderManager;
  }

  public void injectMembers(OrderItemsAdapter instance) {
    // The Provider is raw, so its result is cast to OrderModel.
    injectOrderManager(instance, (OrderModel) orderProvider.get());
  }

  public void injectMembers(Object instance) {
    injectMembers((OrderItemsAdapter) instance);
  }
}
