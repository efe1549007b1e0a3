/*
 * Supplies the OK button label: the ok_button_text string is fetched through ResourceUtils and
 * passed to o1_2.b with the color left at 0L, unless the composer lets the call skip. invoke
 * unboxes the RowScope, Composer and changed flags and forwards them to drawContent.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import f0.o1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OkButtonLambda extends Lambda implements Function3 {
    public static final OkButtonLambda INSTANCE = new OkButtonLambda();

    OkButtonLambda() {
        super(3);
    }

    public final void drawContent(RowScope $this$Button, Composer $composer, int $changed) {
        // Throws if the RowScope is null, although the scope is not used further.
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(792625581, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-1.<anonymous> (AlertDialogHelperKt.kt:46)");
        }
        // Read through ResourceUtils rather than stringResource, so the lookup does not involve
        // the composer; the following check throws if it returns null.
        String string = ResourceUtils.getString(R.string.ok_button_text);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        o1_2.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        drawContent((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
