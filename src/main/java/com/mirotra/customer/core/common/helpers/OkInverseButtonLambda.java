/*
 * Supplies the OK label in the inverse color: the ok_button_text string and the
 * text_primary_inverse color are resolved through the composer and handed to o1_2.b, unless the
 * composer lets the call skip. invoke unboxes the RowScope, Composer and changed flags and
 * forwards them to drawContent.
 */
package com.mirotra.customer.core.common.helpers;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OkInverseButtonLambda extends Lambda implements Function3 {
    public static final OkInverseButtonLambda INSTANCE = new OkInverseButtonLambda();

    OkInverseButtonLambda() {
        super(3);
    }

    public final void drawContent(RowScope $this$Button, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // The body is bypassed through skipToGroupEnd when the masked $changed bits equal 16 and
        // the composer reports skipping.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-257456286, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-4.<anonymous> (AlertDialogHelperKt.kt:158)");
        }
        // Same string as OkButtonLambda, but the color argument is text_primary_inverse instead of
        // being left at 0L.
        o1_2.b(StringResources_androidKt.stringResource(R.string.ok_button_text, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_primary_inverse, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        drawContent((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
