/*
 * Renders the OK label for the month-day picker's button. MonthDayPickerComposables registers
 * INSTANCE as okButtonLambda under key -1107242651. invoke unboxes the row scope, Composer and
 * flags for renderOkButton, which passes ok_button_text and text_color to l1_2.a.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.res.StringResources_androidKt;

final class OkButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final OkButtonContent INSTANCE = new OkButtonContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderOkButton((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    OkButtonContent() {
        super(3);
    }

    public final void renderOkButton(RowScope $this$Button, Composer $composer, int $changed) {
        // A null row scope throws NullPointerException before anything is drawn.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // Mask 81 keeps bits 0, 4 and 6; $changed 16 with an idle composer skips, while 17 or 0
        // renders.
        if ((($changed & 81) == 16) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Gated on isTraceInProgress, matching the guarded traceEventEnd below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1107242651, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$MonthDayPickerViewKt.lambda-1.<anonymous> (MonthDayPickerView.kt:209)");
            }
            l1_2.a(StringResources_androidKt.stringResource(R.string.ok_button_text, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
