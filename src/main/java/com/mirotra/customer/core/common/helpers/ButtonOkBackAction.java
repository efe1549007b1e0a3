package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import wk.a_2;

import xk.p_2;

/**
 * Back action for the OK button; it delegates to the activity's back handling.
 */
final class ButtonOkBackAction extends p_2 implements a_2<kk.t_2> {
    final Activity $activity;

    ButtonOkBackAction(Activity activity) {
        super(0);
        this.$activity = activity;
    }

    public final void goBack() {
        this.$activity.onBackPressed();
    }

    @Override
    public Object invoke() {
        goBack();
        return kk.t_2.a;
    }
}
