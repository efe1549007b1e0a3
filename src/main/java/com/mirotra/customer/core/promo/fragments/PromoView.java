/*
 * The screen side of the promo details flow: PromoService calls these methods for loading, result,
 * error and restarting the main screen.
 */
package com.mirotra.customer.core.promo.fragments;

import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

/**
 * Screen contract of the promo details screen, driven by PromoService.
 */
public interface PromoView {
    void showLoading();

    void showPromo(PromoDetailsDto promoDto);

    void showError(Throwable err);

    void restartMain();
}
