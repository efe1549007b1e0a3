/*
 * Dagger members injector that sets AuthActivity's presenter field from a raw provider.
 * injectMembers casts whatever the provider returns to AuthController, so the provider must yield
 * that type, or the cast fails at injection time.
 */
package com.mirotra.customer.core.auth.activities;

import app.auth.AuthController;

import dagger.MembersInjector;

public final class AuthActivityMembersInjector implements MembersInjector<AuthActivity> {
  private final javax.inject.Provider viewModelProvider;

  public AuthActivityMembersInjector(javax.inject.Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AuthActivity> create(javax.inject.Provider viewModelProvider) {
    return new AuthActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    injectPresenter(instance, (AuthController) viewModelProvider.get());
  }

  public static void injectPresenter(AuthActivity instance, AuthController presenter) {
    instance.presenter = presenter;
  }
}
