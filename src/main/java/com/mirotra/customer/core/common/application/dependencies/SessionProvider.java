/*
 * Provides the OrderService from AppModule.provideOrderService() through get(), which forwards to
 * the static method and stores nothing beyond the module.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.order.network.OrderService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider implements Provider<OrderService> {
  private final AppModule component;

  public SessionProvider(AppModule component) {
    this.component = component;
  }
  public static SessionProvider create(AppModule component){
    return new SessionProvider(component);
  }
  /**
   * Dagger's checkNotNull makes a null OrderService from the module throw NullPointerException
   * with this message.
   */
  public static OrderService provideSession(AppModule component) {
    return Preconditions.checkNotNull(component.provideOrderService(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public OrderService get() {
    return provideSession(this.component);
  }
}
