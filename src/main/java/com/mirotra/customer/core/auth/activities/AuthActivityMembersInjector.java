package com.mirotra.customer.core.auth.activities;

import app.auth.AuthController;

import dagger.MembersInjector;

/**
 * Sets AuthActivity.presenter from the provider, casting the provided object to AuthController.
 */
public final class AuthActivityMembersInjector implements MembersInjector<AuthActivity> {
  private final jk.a_2 viewModelProvider;

  public AuthActivityMembersInjector(jk.a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AuthActivity> create(jk.a_2 viewModelProvider) {
    return new AuthActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // A new provider value is fetched on each injection; a value that is not an AuthController
    // fails with ClassCastException.
    injectPresenter(instance, (AuthController) viewModelProvider.get());
  }

  public static void injectPresenter(AuthActivity instance, AuthController presenter) {
    instance.presenter = presenter;
  }
}
