/*
 * Bridges AppModule.provideGeo() to a Provider of GeoUtils; every get() goes through the static
 * method below and back to the module.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pf.GeoUtils;

public final class PaymentProvider implements Provider<GeoUtils> {
  private final AppModule component;

  public PaymentProvider(AppModule component) {
    this.component = component;
  }
  public static PaymentProvider create(AppModule component){
    return new PaymentProvider(component);
  }
  /**
   * When the module yields null, checkNotNull throws NullPointerException with this message rather
   * than returning it.
   */
  public static GeoUtils providePayment(AppModule component) {
    return Preconditions.checkNotNull(component.provideGeo(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public GeoUtils get() {
    return providePayment(this.component);
  }
}
