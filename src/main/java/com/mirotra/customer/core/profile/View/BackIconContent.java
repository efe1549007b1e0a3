package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Back arrow icon content for the top bar.
 */
final class BackIconContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public static final BackIconContent INSTANCE = new BackIconContent();

    @Override
    public Object invoke(Object p1, Object p2) {
        renderBackIcon((l0.k_2) p1, ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    BackIconContent() {
        super(2);
    }

    public final void renderBackIcon(l0.k_2 $composer, int $changed) {
        if ((($changed & 11) == 2) && $composer.r()) {
            $composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(696149337, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$TopBarViewKt.lambda-1.<anonymous> (TopBarView.kt:38)");
            }
            // The "back" content description is fixed text for accessibility; 56 marks painter and
            // description as stable.
            j0.a0_2.a(w1.e_2.d(R.drawable.ic_arrow_back, $composer, 6), "back", null, w1.b_2.a(R.color.icon_color_primary, $composer, 6), $composer, 56, 4);
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }
}
