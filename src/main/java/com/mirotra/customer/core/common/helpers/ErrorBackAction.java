/*
 * A zero-argument callback holding an Activity: invoking it calls the activity's onBackPressed and
 * returns Unit. Error passes it as the first argument of f0.f_2.a.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ErrorBackAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    final Activity $activity;

    ErrorBackAction(Activity activity) {
        super(0);
        this.$activity = activity;
    }

    public final void goBack() {
        this.$activity.onBackPressed();
    }

    @Override
    public kotlin.Unit invoke() {
        goBack();
        return kotlin.Unit.INSTANCE;
    }
}
