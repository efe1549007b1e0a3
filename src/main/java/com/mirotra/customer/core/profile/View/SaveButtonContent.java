/*
 * Renders the save label. EditNameComposables registers INSTANCE as saveButtonLambda under key
 * 1146165673. invoke unboxes the row scope, Composer and flags for renderSaveButton, which passes
 * all_button_save and text_color to l1_2.a.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.res.StringResources_androidKt;

final class SaveButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public static final SaveButtonContent INSTANCE = new SaveButtonContent();

    SaveButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The casts throw ClassCastException if the arguments are not a RowScope, a Composer and a
        // Number.
        renderSaveButton((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void renderSaveButton(RowScope $this$Button, Composer $composer, int $changed) {
        // A null row scope throws NullPointerException first.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // Mask 81: only a result of 16 lets an idle composer skip; 17 renders because bit 0 is
        // set.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The trace start and end are gated on the same isTraceInProgress check, so they pair.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1146165673, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-3.<anonymous> (EditNameView.kt:259)");
            }
            l1_2.a(StringResources_androidKt.stringResource(R.string.all_button_save, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
