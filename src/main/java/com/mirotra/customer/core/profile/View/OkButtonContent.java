package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import j0.l1_2;

import x.j0_2;

/**
 * OK button label content for the month and day picker dialog.
 */
final class OkButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final OkButtonContent INSTANCE = new OkButtonContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderOkButton((j0_2) p1, (l0.k_2) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    OkButtonContent() {
        super(3);
    }

    public final void renderOkButton(j0_2 $this$Button, l0.k_2 $composer, int $changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // Skips the body when the inputs are unchanged and skipping is allowed.
        if ((($changed & 81) == 16) && $composer.r()) {
            $composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-1107242651, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$MonthDayPickerViewKt.lambda-1.<anonymous> (MonthDayPickerView.kt:209)");
            }
            l1_2.a(w1.h_2.a(R.string.ok_button_text, $composer, 6), null, w1.b_2.a(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }
}
