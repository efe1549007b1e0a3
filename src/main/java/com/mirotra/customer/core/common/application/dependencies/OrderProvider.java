/*
 * Hands out the OrderModel from AppModule.provideOrderModel() as a javax.inject Provider, asking
 * the module on each get() rather than holding a copy.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.model.OrderModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderProvider implements Provider<OrderModel> {
  private final AppModule component;

  public OrderProvider(AppModule component) {
    this.component = component;
  }
  public static OrderProvider create(AppModule component){
    return new OrderProvider(component);
  }
  /**
   * Null from provideOrderModel() is rejected with a NullPointerException carrying this message,
   * whichever path calls it.
   */
  public static OrderModel provideOrder(AppModule component) {
    return Preconditions.checkNotNull(component.provideOrderModel(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public OrderModel get() {
    return provideOrder(this.component);
  }
}
