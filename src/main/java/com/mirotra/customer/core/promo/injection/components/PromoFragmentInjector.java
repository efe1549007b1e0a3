/*
 * Component interface that supplies a PromoFragment's dependencies through a single inject call.
 */
package com.mirotra.customer.core.promo.injection.components;

import com.mirotra.customer.core.promo.fragments.PromoFragment;

/**
 * Injects a PromoFragment with its PromoService.
 */
public interface PromoFragmentInjector {
    void inject(PromoFragment fragment);
}
