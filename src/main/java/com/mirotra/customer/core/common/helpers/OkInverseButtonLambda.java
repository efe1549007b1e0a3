package com.mirotra.customer.core.common.helpers;

import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import l0.k_2;
import l0.n_2;

import w1.b_2;
import w1.h_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * OK label variant coloured with text_primary_inverse for buttons with a filled background.
 */
final class OkInverseButtonLambda extends Lambda implements Function3 {
    public static final OkInverseButtonLambda INSTANCE = new OkInverseButtonLambda();

    OkInverseButtonLambda() {
        super(3);
    }

    public final void drawContent(x.j0_2 $this$Button, k_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        if (($changed & 81) == 16 && $composer.r()) {
            $composer.A();
            return;
        }
        if (n_2.G()) {
            n_2.S(-257456286, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-4.<anonymous> (AlertDialogHelperKt.kt:158)");
        }
        // Same call shape as the Cancel label; only the string and colour resources change.
        o1_2.b(h_2.a(R.string.ok_button_text, $composer, 6), null, b_2.a(R.color.text_primary_inverse, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        drawContent((x.j0_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
