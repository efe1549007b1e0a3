package com.mirotra.customer.core.promo.fragments;

import nh.a_2;

import presenters.PromoService;

/**
 * Sets PromoFragment's presenter field from the provider. The field is package-private so that
 * this class can assign it.
 */
public final class PromoFragment_MembersInjector implements a_2 {
  private final jk.a_2 promoServiceProvider;

  public PromoFragment_MembersInjector(jk.a_2 promoServiceProvider) {
    this.promoServiceProvider = promoServiceProvider;
  }

  public static a_2 create(jk.a_2 promoServiceProvider) {
    return new PromoFragment_MembersInjector(promoServiceProvider);
  }

  public void injectMembers(PromoFragment instance) {
    injectPromoService(instance, (PromoService) promoServiceProvider.get());
  }

  public static void injectPromoService(PromoFragment instance, PromoService promoService) {
    instance.promoPresenter = promoService;
  }

  /**
   * Generic entry point that casts the instance and delegates; passing a non-PromoFragment throws
   * ClassCastException.
   */
  public void c(Object instance) {
    injectMembers((PromoFragment) instance);
  }
}
