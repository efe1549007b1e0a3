/*
 * Supplies the StoreRepository from AppModule.provideStoreRepository() via the Provider interface,
 * asking the module again on each get().
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.menu2.StoreRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TenantProvider implements Provider<StoreRepository> {
  private final AppModule component;

  public TenantProvider(AppModule component) {
    this.component = component;
  }
  public static TenantProvider create(AppModule component){
    return new TenantProvider(component);
  }
  /**
   * A null StoreRepository from the module throws NullPointerException carrying this message, for
   * get() and static callers alike.
   */
  public static StoreRepository provideTenant(AppModule component) {
    return Preconditions.checkNotNull(component.provideStoreRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public StoreRepository get() {
    return provideTenant(this.component);
  }
}
