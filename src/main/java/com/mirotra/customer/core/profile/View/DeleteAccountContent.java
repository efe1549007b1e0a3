package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.f0_2;
import j0.l1_2;

import x.j0_2;

import z1.g0_2;

/**
 * Delete-account label for a text button, styled with the theme's large body text instead of a
 * fixed color.
 */
final class DeleteAccountContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final DeleteAccountContent INSTANCE = new DeleteAccountContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderDeleteAccount((j0_2) p1, (l0.k_2) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    DeleteAccountContent() {
        super(3);
    }

    public final void renderDeleteAccount(j0_2 $this$TextButton, l0.k_2 $composer, int $changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
        if ((($changed & 81) == 16) && $composer.r()) {
            $composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-918057614, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$SettingsButtonViewKt.lambda-2.<anonymous> (SettingsButtonView.kt:151)");
            }
            // The typography is read through the composer, so the label follows theme changes.
            g0_2 bodyLarge = f0_2.a.c($composer, f0_2.b).n();
            // 8dp start padding only; 48 marks the modifier as stable, and 65532 leaves color
            // defaulted while setting the style.
            l1_2.a(w1.h_2.a(R.string.title_delete_account, $composer, 6), androidx.compose.foundation.layout.j_2.m(y0.g_2.a_5, m2.h_2.l(8), 0.0f, 0.0f, 0.0f, 14, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, $composer, 48, 0, 65532);
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }
}
