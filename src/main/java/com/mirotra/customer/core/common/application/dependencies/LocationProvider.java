/*
 * Wraps AppModule.provideDrawerItemsBuilder() as a Provider of DrawerItemsBuilder, asking the
 * module again on every get() and storing no instance itself.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import drawer.DrawerItemsBuilder;
import javax.inject.Provider;

public final class LocationProvider implements Provider<DrawerItemsBuilder> {
  private final AppModule component;

  public LocationProvider(AppModule component) {
    this.component = component;
  }
  public static LocationProvider create(AppModule component){
    return new LocationProvider(component);
  }
  /**
   * Fails with NullPointerException and the message below when the module returns null, both here
   * and through get().
   */
  public static DrawerItemsBuilder provideLocation(AppModule component) {
    return Preconditions.checkNotNull(component.provideDrawerItemsBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public DrawerItemsBuilder get() {
    return provideLocation(this.component);
  }
}
