/*
 * Adapts StoreMenuModule to the javax.inject Provider interface, so code that asks for a presenter
 * gets a new one from the same module every time.
 */
package com.mirotra.customer.core.store.injection.modules;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import di.Checks;

import javax.inject.Provider;

/**
 * Provider wrapper around StoreMenuModule. get() and the static providePresenter build a new
 * presenter each time.
 */
public final class StoreMenuModuleFactory implements Provider<StoreMenuPresenter> {
  private final StoreMenuModule module;

  public StoreMenuModuleFactory(StoreMenuModule module) {
    this.module = module;
  }

  /**
   * Does the same as the constructor.
   */
  public static StoreMenuModuleFactory create(StoreMenuModule module) {
    return new StoreMenuModuleFactory(module);
  }

  public static StoreMenuPresenter providePresenter(StoreMenuModule instance) {
    // A null from the module throws with this message instead of being returned.
    return (StoreMenuPresenter) Checks.checkNotNullWithMessage(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Goes through the static providePresenter, so a null presenter fails here too instead of
   * reaching the caller.
   */
  @Override
  public StoreMenuPresenter get() {
    return providePresenter(module);
  }
}
