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
 * Button label with the localized Cancel text coloured with text_color.
 */
final class CancelButtonLambda extends Lambda implements Function3 {
    public static final CancelButtonLambda INSTANCE = new CancelButtonLambda();

    CancelButtonLambda() {
        super(3);
    }

    public final void drawContent(x.j0_2 $this$Button, k_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        if (($changed & 81) == 16 && $composer.r()) {
            $composer.A();
            return;
        }
        if (n_2.G()) {
            n_2.S(1487175737, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-3.<anonymous> (AlertDialogHelperKt.kt:141)");
        }
        // The final mask 131066 differs from the OK label's 131070 because the colour argument is
        // supplied, not left default.
        o1_2.b(h_2.a(R.string.cancel_button_text, $composer, 6), null, b_2.a(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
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
