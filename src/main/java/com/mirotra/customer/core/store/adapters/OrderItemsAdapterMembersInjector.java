package com.mirotra.customer.core.store.adapters;

import com.mirotra.customer.core.order.model.OrderModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderItemsAdapterMembersInjector implements nh.a_2 {
  // Provider is looked up on every injection, so each adapter receives whatever instance it
  // returns at that time.
  private final jk.a_2 orderProvider;

  public OrderItemsAdapterMembersInjector(jk.a_2 orderProvider) {
    this.orderProvider = orderProvider;
  }

  public static nh.a_2 create(jk.a_2 orderProvider) {
    return new OrderItemsAdapterMembersInjector(orderProvider);
  }

  public static void injectOrderManager(OrderItemsAdapter instance, OrderModel orderManager) {
    instance.orderManager = orderManager;
  }

  public void injectMembers(OrderItemsAdapter instance) {
    injectOrderManager(instance, (OrderModel) orderProvider.get());
  }

  // Untyped entry point of the injector interface; the instance must be an OrderItemsAdapter or
  // the cast fails.
  public void c(Object instance) {
    injectMembers((OrderItemsAdapter) instance);
  }
}
