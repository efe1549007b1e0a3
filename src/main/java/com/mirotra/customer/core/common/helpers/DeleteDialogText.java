/*
 * Composable lambda that shows the delete dialog's title, passed in from ShowDeleteDialog. It uses
 * the text_color colour, an 18 sp medium-weight TextStyle and the alignment from j_2.b.a(). The
 * body is skipped when the change bits under mask 11 equal 2 and the composer allows skipping.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.m_2;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import k2.j_2;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.internal.Lambda;


final class DeleteDialogText extends Lambda implements kotlin.jvm.functions.Function2 {
    final String $textTitle;

    DeleteDialogText(String textTitle) {
        super(2);
        this.$textTitle = textTitle;
    }

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1464042315, $changed, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:81)");
            }
            long textColor = ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6);
            int textAlign = j_2.b.a();
            Modifier fillMaxWidth = m_2.h(Modifier.Companion, 0.0F, 1, null);
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, $composer, 6);
            // padding_large fills the first and third values and padding_medium the second, and 0
            // is passed as the fourth.
            Modifier modifier = androidx.compose.foundation.layout.j_2.m(fillMaxWidth, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, $composer, 6), dimensionResource, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, $composer, 6), 0.0F, 8, null);
            FontWeight fontWeight = FontWeight.Companion.getMedium();
            long fontSize = TextUnitKt.getSp(18);
            // Only the font size and weight are set; every other style argument is left at a zero
            // or null default.
            TextStyle textStyle = z1.g0_2.a(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
            // The title is passed with the modifier, colour, converted alignment and style, and
            // the other arguments stay at their defaults.
            o1_2.b(this.$textTitle, modifier, textColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65016);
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
