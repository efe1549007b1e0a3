/*
 * Draws the filled ArrowBack icon with an empty content description. It is the composable body
 * that MessageViewComposables wraps as textContent under key -1237441592, and invoke unboxes the
 * changed flags and returns Unit.
 */
package com.mirotra.customer.core.messages.views;

import f0.IconKt;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

final class EmptyTextContent extends Lambda implements Function2 {

    public static final EmptyTextContent INSTANCE = new EmptyTextContent();

    public final void render(androidx.compose.runtime.Composer $composer, int $changed) {
        // When the changed flags report no change and the composer is skipping, the body is
        // skipped and the group ends without emitting the icon again.
        if (($changed & 0xb) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }

        // Tracing start and end are paired under the same check.
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-1237441592, $changed, -1,
                    "com.mirotra.customer.core.messages.views.ComposableSingletons$ShowMessageViewKt.lambda-2.<anonymous> (ShowMessageView.kt:135)");
        }
        IconKt.Icon(androidx.compose.material.icons.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.Filled.INSTANCE), "", null, 0L, $composer, 48, 12);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        render((androidx.compose.runtime.Composer) object, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    EmptyTextContent() {
        super(2);
    }
}
