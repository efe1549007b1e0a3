/*
 * Wraps the save-label lambda once, untracked and under key -1597393016, and exposes that single
 * shared instance through a getter.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class EditEmailComposables {
    public static final EditEmailComposables INSTANCE = new EditEmailComposables();
    public static Function3 saveLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1597393016, false, EditEmailSaveLambda.INSTANCE);

    public final Function3 getSaveLabelLambda() {
        return saveLabelLambda;
    }
}
