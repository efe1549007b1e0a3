/*
 * Writes an order model and a store menu presenter into the cart and presenter fields of a
 * MenuHolderFragment, as a Dagger members injector. Each injectMembers call asks each of the two
 * providers for a value, casts it, and assigns it through the static setters, order first and then
 * presenter.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector {
  /**
   * Untyped provider whose get() result is cast to OrderModel, so it must yield that type or
   * injection fails with a ClassCastException.
   */
  private final javax.inject.Provider orderProvider;

  private final javax.inject.Provider presenterProvider;

  public FragmentMembersInjector(javax.inject.Provider orderProvider, javax.inject.Provider presenterProvider) {
    this.orderProvider = orderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector create(javax.inject.Provider orderProvider, javax.inject.Provider presenterProvider) {
    return new FragmentMembersInjector(orderProvider, presenterProvider);
  }

  public void injectMembers(MenuHolderFragment instance) {
    injectOrder(instance, (OrderModel) orderProvider.get());
    injectPresenter(instance, (StoreMenuPresenter) presenterProvider.get());
  }

  // Untyped entry point of the injector interface.
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MenuHolderFragment) instance);
  }

  /**
   * Static, so a field can be set on an existing fragment without building an injector.
   */
  public static void injectOrder(MenuHolderFragment instance, OrderModel order) {
    instance.cart = order;
  }

  public static void injectPresenter(MenuHolderFragment instance, StoreMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
