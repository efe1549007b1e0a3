package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import nh.a_2;

/**
 * Assigns the order model and store presenter into a MenuHolderFragment's fields from the two
 * providers.
 */
public final class FragmentMembersInjector implements a_2 {
  private final jk.a_2 orderProvider;

  private final jk.a_2 presenterProvider;

  public FragmentMembersInjector(jk.a_2 orderProvider, jk.a_2 presenterProvider) {
    this.orderProvider = orderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static a_2 create(jk.a_2 orderProvider, jk.a_2 presenterProvider) {
    return new FragmentMembersInjector(orderProvider, presenterProvider);
  }

  /**
   * Each call gets fresh values from the providers, in order before presenter.
   */
  public void injectMembers(MenuHolderFragment instance) {
    injectOrder(instance, (OrderModel) orderProvider.get());
    injectPresenter(instance, (StoreMenuPresenter) presenterProvider.get());
  }

  // Untyped entry point of the injector interface.
  @Override
  public void c(Object instance) {
    injectMembers((MenuHolderFragment) instance);
  }

  public static void injectOrder(MenuHolderFragment instance, OrderModel order) {
    instance.cart = order;
  }

  public static void injectPresenter(MenuHolderFragment instance, StoreMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
