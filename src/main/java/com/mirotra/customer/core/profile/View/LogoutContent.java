/*
 * Renders the logout button's label. SettingsButtonComposables registers INSTANCE as logoutLambda
 * under key 750610789. invoke unboxes the row scope, Composer and flags for renderLogout, which
 * passes the logout string and text_color to l1_2.a.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.res.StringResources_androidKt;

final class LogoutContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final LogoutContent INSTANCE = new LogoutContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderLogout((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    LogoutContent() {
        super(3);
    }

    public final void renderLogout(RowScope $this$Button, Composer $composer, int $changed) {
        // A null row scope throws NullPointerException before any composer call.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // With mask 81, only a result of 16 lets an idle composer skip; 17 has bit 0 set and
        // renders, and so does 0.
        if ((($changed & 81) == 16) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The trace calls are gated on isTraceInProgress, so the start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(750610789, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$SettingsButtonViewKt.lambda-1.<anonymous> (SettingsButtonView.kt:137)");
            }
            l1_2.a(StringResources_androidKt.stringResource(R.string.logout, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
