/*
 * Renders the label inside a delete-account text button. SettingsButtonComposables registers
 * INSTANCE under key -918057614. invoke unboxes the row scope, Composer and flags for
 * renderDeleteAccount, which shows the title_delete_account string in the theme's bodyLarge style.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import j0.l1_2;


final class DeleteAccountContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final DeleteAccountContent INSTANCE = new DeleteAccountContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderDeleteAccount((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    DeleteAccountContent() {
        super(3);
    }

    public final void renderDeleteAccount(RowScope $this$TextButton, Composer $composer, int $changed) {
        // A null row scope throws NullPointerException here, before the composer is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
        // Mask 81 keeps bits 0, 4 and 6, so only a result of 16 lets an idle composer skip;
        // $changed 16 may skip, while 17 renders.
        if ((($changed & 81) == 16) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-918057614, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$SettingsButtonViewKt.lambda-2.<anonymous> (SettingsButtonView.kt:151)");
            }
            // bodyLarge is read from the MaterialTheme typography of the current composition, so
            // the label follows whatever theme is in effect where the button is placed.
            TextStyle bodyLarge = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getBodyLarge();
            l1_2.a(StringResources_androidKt.stringResource(R.string.title_delete_account, $composer, 6), androidx.compose.foundation.layout.j_2.m(Modifier.Companion, m2.h_2.l(8), 0.0f, 0.0f, 0.0f, 14, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, $composer, 48, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
