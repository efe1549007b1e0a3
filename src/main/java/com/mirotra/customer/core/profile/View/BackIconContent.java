package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Back arrow icon content for the top bar.
 */
final class BackIconContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public static final BackIconContent INSTANCE = new BackIconContent();

    @Override
    public Object invoke(Object p1, Object p2) {
        renderBackIcon((androidx.compose.runtime.Composer) p1, ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    BackIconContent() {
        super(2);
    }

    public final void renderBackIcon(androidx.compose.runtime.Composer $composer, int $changed) {
        if ((($changed & 11) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(696149337, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$TopBarViewKt.lambda-1.<anonymous> (TopBarView.kt:38)");
            }
            // The "back" content description is fixed text for accessibility; 56 marks painter and
            // description as stable.
            j0.a0_2.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_arrow_back, $composer, 6), "back", null, androidx.compose.ui.res.ColorResources_androidKt.colorResource(R.color.icon_color_primary, $composer, 6), $composer, 56, 4);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        }
    }
}
