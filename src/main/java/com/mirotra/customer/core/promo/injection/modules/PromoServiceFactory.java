/*
 * Supplies PromoService instances from a PromoServiceModule, either through a static call or as a
 * Provider bound to one module. Both paths go through provideService, which rejects a null result
 * with an error.
 */
package com.mirotra.customer.core.promo.injection.modules;

import di.Checks;

import javax.inject.Provider;

import com.mirotra.customer.core.promo.presenters.PromoService;

public final class PromoServiceFactory implements Provider<PromoService> {
  private final PromoServiceModule module;

  public PromoServiceFactory(PromoServiceModule module) {
    this.module = module;
  }

  public static PromoServiceFactory create(PromoServiceModule module) {
    return new PromoServiceFactory(module);
  }

  public static PromoService provideService(PromoServiceModule instance) {
    return (PromoService) Checks.checkNotNullWithMessage(instance.provideService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PromoService get() {
    return provideService(module);
  }
}
