/*
 * Composable lambda that Error wraps under key 1212368310: it draws the error message through
 * ErrorText. The body is skipped when the change bits under mask 11 equal 2 and the composer
 * allows skipping.
 */
package com.mirotra.customer.core.common.helpers;

import k2.j_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.internal.Lambda;

final class ErrorTextContent extends Lambda implements kotlin.jvm.functions.Function2 {
    final String $text;

    ErrorTextContent(String text) {
        super(2);
        this.$text = text;
    }

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1212368310, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error.<anonymous> (AlertDialogHelperKt.kt:65)");
            }
            int textAlign = j_2.b.a();
            // 25008 pre-fills the fontSize and padding slots (48 and 384), so ErrorText skips its
            // own checks for those constants. The text and textAlign slots are left at zero, so
            // they are still compared there.
            AlertDialogHelper.INSTANCE.ErrorText(this.$text, 16, 12, textAlign, $composer, 25008);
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
