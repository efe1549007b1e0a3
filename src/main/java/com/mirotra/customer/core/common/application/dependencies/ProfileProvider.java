/*
 * Wraps AppModule.provideAccountService() in a javax.inject Provider of AccountService; create()
 * and the constructor only store the module, and no AccountService is held between calls.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import account.AccountService;

/**
 * Supplies the AccountService from AppModule; get() and the static method share one non-null
 * check.
 */
public final class ProfileProvider implements Provider<AccountService> {
  private final AppModule component;

  public ProfileProvider(AppModule component) {
    this.component = component;
  }
  public static ProfileProvider create(AppModule component){
    return new ProfileProvider(component);
  }
  /**
   * Each call asks the module again, so any sharing of one AccountService instance is up to
   * AppModule; a null result throws NullPointerException.
   */
  public static AccountService provideProfile(AppModule component) {
    return Preconditions.checkNotNull(component.provideAccountService(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public AccountService get() {
    return provideProfile(this.component);
  }
}
