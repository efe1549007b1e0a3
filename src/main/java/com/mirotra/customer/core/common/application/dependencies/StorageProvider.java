/*
 * Delivers the StorageService from AppModule.provideStorageService() as a Provider; get() forwards
 * to the static method on every call.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.StorageService;

public final class StorageProvider implements Provider<StorageService> {
  private final AppModule component;

  public StorageProvider(AppModule component) {
    this.component = component;
  }
  public static StorageProvider create(AppModule component){
    return new StorageProvider(component);
  }
  /**
   * Rejects a null StorageService by throwing NullPointerException with this message, so injected
   * classes never receive null.
   */
  public static StorageService provideStorage(AppModule component) {
    return Preconditions.checkNotNull(component.provideStorageService(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public StorageService get() {
    return provideStorage(this.component);
  }
}
