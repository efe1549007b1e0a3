/*
 * Wraps the delete-icon lambda once, untracked and under key 235084924, and exposes that single
 * shared instance through a getter.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CardsViewComposables {
    public static final CardsViewComposables INSTANCE = new CardsViewComposables();
    public static Function2 deleteIconLambda = ComposableLambdaKt.composableLambdaInstance(235084924, false, CardsDeleteIconLambda.INSTANCE);

    public final Function2 getDeleteIconLambda() {
        return deleteIconLambda;
    }
}
