package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import e1.p1_2;

import j0.l1_2;

/**
 * Three-argument content slot: an item receiver, the composer and the changed mask.
 */
final class NameErrorContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public static final NameErrorContent INSTANCE = new NameErrorContent();

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderNameError((y.b_2) p1, (l0.k_2) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    NameErrorContent() {
        super(3);
    }

    /**
     * The receiver is checked for null first, so a null receiver fails here before anything
     * renders.
     */
    public final void renderNameError(y.b_2 $this$item, l0.k_2 $composer, int $changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // With a receiver, the mask is 81 and the value 16 means unchanged; only then is the body
        // skipped.
        if ((($changed & 81) == 16) && $composer.r()) {
            $composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-950917092, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-2.<anonymous> (EditNameView.kt:212)");
            }
            String errorText = w1.h_2.a(R.string.notification_input_name_error, $composer, 6);
            long errorColor = p1_2.b.c();
            // Start padding comes from a dimension resource and the other three sides are zero; 14
            // flags the defaulted sides, and 384 marks the passed color as stable.
            l1_2.a(errorText,
                    androidx.compose.foundation.layout.j_2.m(y0.g_2.a_5, w1.f_2.a(R.dimen.padding_base_side, $composer, 6),
                            0.0f, 0.0f, 0.0f, 14, null), errorColor, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    null, $composer, 384, 0, 131064);
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }
}
