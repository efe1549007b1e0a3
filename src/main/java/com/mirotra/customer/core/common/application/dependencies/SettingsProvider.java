/*
 * Turns AppModule.provideStoreNetwork() into a Provider of StoreNetworkApi, calling the module
 * each time get() runs.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import storeapi.StoreNetworkApi;

public final class SettingsProvider implements Provider<StoreNetworkApi> {
  private final AppModule component;

  public SettingsProvider(AppModule component) {
    this.component = component;
  }
  public static SettingsProvider create(AppModule component){
    return new SettingsProvider(component);
  }
  /**
   * Shared by get() and static callers: a null StoreNetworkApi from the module raises
   * NullPointerException with this message.
   */
  public static StoreNetworkApi provideSettings(AppModule component) {
    return Preconditions.checkNotNull(component.provideStoreNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public StoreNetworkApi get() {
    return provideSettings(this.component);
  }
}
