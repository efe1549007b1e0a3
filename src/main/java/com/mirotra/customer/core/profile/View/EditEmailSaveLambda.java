/*
 * Button label for the e-mail edit screen's save action. It shows the all_button_save string in
 * R.color.text_color inside the button's RowScope, keeps no state, and is wrapped once by
 * EditEmailComposables.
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

// Label of the save button on the e-mail edit screen.
final class EditEmailSaveLambda extends Lambda<Unit> implements Function3<RowScope, Composer, Integer, Unit> {
    /**
     * One field-less instance is shared by every use.
     */
    public static final EditEmailSaveLambda INSTANCE = new EditEmailSaveLambda();

    EditEmailSaveLambda() {
        super(3);
    }

    @Override
    public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
        invoke(rowScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // 81 masks the change flags, and 16 means unchanged; with a skipping composer the earlier
        // label is kept and nothing is drawn again.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Key -1597393016 matches the one given to composableLambdaInstance in
            // EditEmailComposables.
            ComposerKt.traceEventStart(-1597393016, $changed, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditEmailViewKt.lambda-1.<anonymous> (EditEmailView.kt:240)");
        }
        j0.l1_2.a(StringResources_androidKt.stringResource(R.string.all_button_save, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
