/*
 * Holds one composable lambda, built once at class load from the shared LoadingContent instance
 * under key -1814504979, so every caller of the getter reuses the same object.
 */
package com.mirotra.customer.core.payment.fragments;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1814504979, false, LoadingContent.INSTANCE);

    public final Function3 getLambda_1$app_mainProductionRelease() {
        return lambda1;
    }
}
