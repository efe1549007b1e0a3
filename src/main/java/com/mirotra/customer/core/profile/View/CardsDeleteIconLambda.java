/*
 * Draws the delete icon for the cards list: the ic_delete_account painter tinted with
 * icon_color_primary and with no content description. It takes no receiver, so it is a
 * two-argument lambda shared through CardsViewComposables.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Delete icon used in the cards list.
final class CardsDeleteIconLambda extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    /**
     * One stateless instance serves every use.
     */
    public static final CardsDeleteIconLambda INSTANCE = new CardsDeleteIconLambda();

    CardsDeleteIconLambda() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Without a receiver the skip mask is 11 and the unchanged value is 2. Both matching while
        // the composer is skipping leaves the icon as drawn before.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Key 235084924 matches the one CardsViewComposables passes to
            // composableLambdaInstance.
            ComposerKt.traceEventStart(235084924, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$CardsViewKt.lambda-1.<anonymous> (CardsView.kt:190)");
        }
        j0.a0_2.a(PainterResources_androidKt.painterResource(R.drawable.ic_delete_account, $composer, 6), (String) null, androidx.compose.foundation.layout.m_2.l(Modifier.Companion, m2.h_2.l(24)), ColorResources_androidKt.colorResource(R.color.icon_color_primary, $composer, 6), $composer, 440, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
