/*
 * Exposes AppModule.provideStoreFilter() as a Provider of StoreFilterManager; each get() delegates
 * to the static method, which calls the module afresh.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.menu2.StoreFilterManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkClientProvider implements Provider<StoreFilterManager> {
  private final AppModule component;

  public NetworkClientProvider(AppModule component) {
    this.component = component;
  }
  public static NetworkClientProvider create(AppModule component){
    return new NetworkClientProvider(component);
  }
  /**
   * Dagger's checkNotNull turns a null StoreFilterManager from the module into a
   * NullPointerException carrying this message, instead of handing null to the injected class.
   */
  public static StoreFilterManager provideNetworkClient(AppModule component) {
    return Preconditions.checkNotNull(component.provideStoreFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public StoreFilterManager get() {
    return provideNetworkClient(this.component);
  }
}
