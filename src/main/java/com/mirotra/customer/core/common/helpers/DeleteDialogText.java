package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import k2.j_2;

import l0.k_2;
import l0.n_2;

import m2.w_2;

import w1.b_2;
import w1.f_2;

import kotlin.jvm.internal.Lambda;

import y0.g_2;

/**
 * Title body of the delete dialog: centered, 18 sp, full width, large side padding and medium top
 * padding, no bottom padding.
 */
final class DeleteDialogText extends Lambda implements kotlin.jvm.functions.Function2 {
    final String $textTitle;

    DeleteDialogText(String textTitle) {
        super(2);
        this.$textTitle = textTitle;
    }

    public final void content(k_2 $composer, int $changed) {
        if (($changed & 11) != 2 || !$composer.r()) {
            if (n_2.G()) {
                n_2.S(1464042315, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:81)");
            }
            long textColor = b_2.a(R.color.text_color, $composer, 6);
            int textAlign = j_2.b.a();
            g_2 fillMaxWidth = m_2.h(g_2.a_5, 0.0F, 1, null);
            float dimensionResource = f_2.a(R.dimen.padding_medium, $composer, 6);
            g_2 modifier = androidx.compose.foundation.layout.j_2.m(fillMaxWidth, f_2.a(R.dimen.padding_large, $composer, 6), dimensionResource, f_2.a(R.dimen.padding_large, $composer, 6), 0.0F, 8, null);
            e2.p_2 fontWeight = e2.p_2.b.c();
            long fontSize = w_2.f(18);
            // The bitmask marks only fontSize and fontWeight as set; every other style field keeps
            // its default.
            z1.g0_2 textStyle = new z1.g0_2(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
            // A style argument is given, so the font size is set through the style, not the direct
            // parameter.
            o1_2.b(this.$textTitle, modifier, textColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65016);
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            $composer.A();
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((k_2) o, ((Number) o1).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
