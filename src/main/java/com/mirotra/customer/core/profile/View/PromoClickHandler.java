package com.mirotra.customer.core.profile.View;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.models.ScreenType;

/**
 * Click action for the promo button in MenuItems: it asks ActivityNavigator to open the PROMO
 * screen from the fragment's activity. requireActivity throws IllegalStateException if the
 * fragment is not attached when clicked.
 */
final class PromoClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final ProfileFragment fragment;

    public final void onClick() {
        ActivityNavigator.openScreen(fragment.requireActivity(), ScreenType.PROMO);
    }

    @Override
    public Object invoke() {
        onClick();
        return kotlin.Unit.INSTANCE;
    }

    PromoClickHandler(ProfileFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
