/*
 * Button label content that shows the new_address string in R.color.text_color. It runs in the
 * button's RowScope and keeps no state, so AddressesButtonComposables wraps one shared instance.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Label of the "new address" button.
final class AddressesNewLabelLambda extends Lambda<Unit> implements Function3<RowScope, Composer, Integer, Unit> {
    /**
     * One field-less instance is enough for every use.
     */
    public static final AddressesNewLabelLambda INSTANCE = new AddressesNewLabelLambda();

    AddressesNewLabelLambda() {
        super(3);
    }

    @Override
    public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
        invoke(rowScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // Same skip test as the other receiver lambdas: 81 masks the flags, and a result of 16
        // with a skipping composer leaves the earlier label in place.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Key 1567418858 matches the one passed to composableLambdaInstance in
            // AddressesButtonComposables.
            ComposerKt.traceEventStart(1567418858, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$AddressesButtonViewKt.lambda-2.<anonymous> (AddressesButtonView.kt:212)");
        }
        j0.l1_2.a(StringResources_androidKt.stringResource(R.string.new_address, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
