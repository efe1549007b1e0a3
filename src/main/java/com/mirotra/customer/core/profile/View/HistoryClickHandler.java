package com.mirotra.customer.core.profile.View;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.models.ScreenType;

/**
 * Opens the order history screen from the profile menu row.
 */
final class HistoryClickHandler extends xk.p_2 implements wk.a_2 {
    final ProfileFragment fragment;

    public final void onClick() {
        // Needs an attached fragment, because requireActivity throws otherwise.
        ActivityNavigator.openScreen(fragment.requireActivity(), ScreenType.HISTORY);
    }

    @Override
    public Object invoke() {
        onClick();
        return kk.t_2.a;
    }

    HistoryClickHandler(ProfileFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
