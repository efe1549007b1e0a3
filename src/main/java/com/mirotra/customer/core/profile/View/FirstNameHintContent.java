/*
 * Renders the first-name hint. EditNameComposables registers INSTANCE as firstNameHintLambda under
 * key -29473381. invoke unboxes the Composer and flags for renderFirstNameHint, which passes the
 * first_name_hint string and the text_color resource to l1_2.a.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

final class FirstNameHintContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public static final FirstNameHintContent INSTANCE = new FirstNameHintContent();

    @Override
    public Object invoke(Object p1, Object p2) {
        renderFirstNameHint((Composer) p1, ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    FirstNameHintContent() {
        super(2);
    }

    public final void renderFirstNameHint(Composer $composer, int $changed) {
        // Mask 11 keeps bits 0, 1 and 3, and only a result of 2 permits skipping; $changed 2 with
        // an idle composer skips, while 3 redraws.
        if ((($changed & 11) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The trace start and end are both gated on isTraceInProgress, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-29473381, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-1.<anonymous> (EditNameView.kt:199)");
            }
            l1_2.a(StringResources_androidKt.stringResource(R.string.first_name_hint, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
