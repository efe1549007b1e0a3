package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import wk.a_2;

import xk.p_2;

/**
 * Dismiss action for the error dialog; it has the same back-press effect as the OK button.
 */
final class ErrorBackAction extends p_2 implements a_2<kk.t_2> {
    final Activity $activity;

    ErrorBackAction(Activity activity) {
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
