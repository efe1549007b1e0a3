/*
 * Holds five shared composable content blocks for alert dialogs: an OK label, a cancel label, an
 * inverse-colored OK label, an "are you sure" message and an empty block. Each static field wraps
 * one lambda singleton in a composable lambda instance when the class loads. The getters return
 * those same static objects.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AlertDialogHelperKt {
    public static final AlertDialogHelperKt INSTANCE = new AlertDialogHelperKt();
    /**
     * The integer key given here is the same key the lambda passes to traceEventStart, so keep the
     * two in step when editing either one.
     */
    public static Function3 okButtonContent = ComposableLambdaKt.composableLambdaInstance(792625581, false, OkButtonLambda.INSTANCE);
    public static Function2 emptyContent = ComposableLambdaKt.composableLambdaInstance(1344692055, false, EmptyContentLambda.INSTANCE);
    public static Function3 cancelButtonContent = ComposableLambdaKt.composableLambdaInstance(1487175737, false, CancelButtonLambda.INSTANCE);
    public static Function3 okInverseButtonContent = ComposableLambdaKt.composableLambdaInstance(-257456286, false, OkInverseButtonLambda.INSTANCE);
    public static Function2 areYouSureContent = ComposableLambdaKt.composableLambdaInstance(712493162, false, AreYouSureLambda.INSTANCE);

    public final Function3 getOkButtonContent() {
        return okButtonContent;
    }

    public final Function2 getEmptyContent() {
        return emptyContent;
    }

    public final Function3 getCancelButtonContent() {
        return cancelButtonContent;
    }

    public final Function3 getOkInverseButtonContent() {
        return okInverseButtonContent;
    }

    public final Function2 getAreYouSureContent() {
        return areYouSureContent;
    }
}
