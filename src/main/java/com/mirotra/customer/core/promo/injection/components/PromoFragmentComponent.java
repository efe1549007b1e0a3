/*
 * Builds an injector that puts a promo service into a PromoFragment. Callers get a Builder from
 * newBuilder, must pass a module before build, and then call inject on each fragment. Each inject
 * call asks the module for a new service through PromoServiceFactory, so fragments never share one
 * service instance.
 */
package com.mirotra.customer.core.promo.injection.components;

import com.mirotra.customer.core.promo.fragments.PromoFragment;
import com.mirotra.customer.core.promo.fragments.PromoFragment_MembersInjector;
import com.mirotra.customer.core.promo.injection.modules.PromoServiceFactory;
import com.mirotra.customer.core.promo.injection.modules.PromoServiceModule;

import di.Checks;

public final class PromoFragmentComponent implements PromoFragmentInjector {
  private final PromoServiceModule module;

  private PromoFragmentComponent(PromoServiceModule moduleParam) {
    this.module = moduleParam;

  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private PromoFragment injectFragment(PromoFragment instance) {
    PromoFragment_MembersInjector.injectPromoService(instance, PromoServiceFactory.provideService(module));
    return instance;
  }

  @Override
  public void inject(PromoFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private PromoServiceModule module;

    private Builder() {
    }

    public PromoFragmentInjector build() {
      // build fails through checkSet when module was never called, so a module must be supplied
      // first.
      Checks.checkSet(module, PromoServiceModule.class);
      return new PromoFragmentComponent(module);
    }

    public Builder module(PromoServiceModule module) {
      this.module = Checks.requireNonNull(module);
      return this;
    }
  }
}
