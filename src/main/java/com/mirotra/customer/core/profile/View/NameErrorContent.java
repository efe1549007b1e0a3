/*
 * Renders the name error message as a lazy-list item. EditNameComposables registers INSTANCE as
 * nameErrorLambda under key -950917092. invoke unboxes the LazyItemScope, Composer and flags for
 * renderNameError, which shows notification_input_name_error with a modifier built from the
 * padding_base_side dimension, in the color returned by p1_2.b.c().
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import e1.p1_2;

import j0.l1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

final class NameErrorContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final NameErrorContent INSTANCE = new NameErrorContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderNameError((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    NameErrorContent() {
        super(3);
    }

    public final void renderNameError(LazyItemScope $this$item, Composer $composer, int $changed) {
        // A null item scope throws NullPointerException before the composer is used.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Mask 81 keeps bits 0, 4 and 6, and only a result of 16 permits skipping; $changed 16 may
        // skip, while 80 renders.
        if ((($changed & 81) == 16) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The trace start and end both depend on isTraceInProgress, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-950917092, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-2.<anonymous> (EditNameView.kt:212)");
            }
            String errorText = StringResources_androidKt.stringResource(R.string.notification_input_name_error, $composer, 6);
            // The color comes from p1_2.b rather than from a color resource, unlike the label
            // contents that read text_color.
            long errorColor = p1_2.b.c();
            l1_2.a(errorText,
                    androidx.compose.foundation.layout.j_2.m(Modifier.Companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6),
                            0.0f, 0.0f, 0.0f, 14, null), errorColor, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    null, $composer, 384, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
