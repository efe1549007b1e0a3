/*
 * Holds backIconLambda, built once at class load from BackIconContent under key 696149337 and
 * returned by getBackIconLambda.
 */
package com.mirotra.customer.core.profile.View;

public final class TopBarComposables {
    public static final TopBarComposables INSTANCE = new TopBarComposables();

    public static kotlin.jvm.functions.Function2 backIconLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(696149337, false, BackIconContent.INSTANCE);

    public final kotlin.jvm.functions.Function2 getBackIconLambda() {
        return backIconLambda;
    }
}
