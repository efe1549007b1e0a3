/*
 * Composable lambda that Error wraps under key 1741663290: it draws the OK button for the captured
 * activity. The body is skipped when the change bits under mask 11 equal 2 and the composer allows
 * skipping.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.internal.Lambda;

final class ErrorButtonContent extends Lambda implements kotlin.jvm.functions.Function2 {
    final Activity $activity;

    ErrorButtonContent(Activity activity) {
        super(2);
        this.$activity = activity;
    }

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1741663290, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error.<anonymous> (AlertDialogHelperKt.kt:66)");
            }
            // ButtonOk has no skip test of its own, so it runs whenever this body runs.
            AlertDialogHelper.INSTANCE.ButtonOk(this.$activity, $composer, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((Composer) o, ((Number) o1).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
