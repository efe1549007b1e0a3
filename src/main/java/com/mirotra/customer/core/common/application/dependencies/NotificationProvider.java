/*
 * Serves the ProfileModel from AppModule.provideProfile() through the Provider interface, with
 * get() forwarding to the static method on every call.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.profile.ProfileModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationProvider implements Provider<ProfileModel> {
  private final AppModule component;

  public NotificationProvider(AppModule component) {
    this.component = component;
  }
  public static NotificationProvider create(AppModule component){
    return new NotificationProvider(component);
  }
  /**
   * Throws NullPointerException with the given message if provideProfile() returns null; static
   * callers and get() see the same behaviour.
   */
  public static ProfileModel provideNotifications(AppModule component) {
    return Preconditions.checkNotNull(component.provideProfile(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public ProfileModel get() {
    return provideNotifications(this.component);
  }
}
