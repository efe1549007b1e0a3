/*
 * Injects a PromoService into PromoFragment for Dagger. injectMembers asks the provider for a
 * value on each call and writes it straight into the fragment's package-private promoPresenter
 * field through injectPromoService. The Object overload casts and delegates, so any argument that
 * is not a PromoFragment throws ClassCastException.
 */
package com.mirotra.customer.core.promo.fragments;

import dagger.MembersInjector;

import com.mirotra.customer.core.promo.presenters.PromoService;

public final class PromoFragment_MembersInjector implements MembersInjector {
  private final javax.inject.Provider promoServiceProvider;

  public PromoFragment_MembersInjector(javax.inject.Provider promoServiceProvider) {
    this.promoServiceProvider = promoServiceProvider;
  }

  public static MembersInjector create(javax.inject.Provider promoServiceProvider) {
    return new PromoFragment_MembersInjector(promoServiceProvider);
  }

  public void injectMembers(PromoFragment instance) {
    injectPromoService(instance, (PromoService) promoServiceProvider.get());
  }

  public static void injectPromoService(PromoFragment instance, PromoService promoService) {
    instance.promoPresenter = promoService;
  }

  public void injectMembers(Object instance) {
    injectMembers((PromoFragment) instance);
  }
}
