package com.mirotra.customer.core.common.helpers;

import t0.c_2;

import wk.p_2;
import wk.q_2;

/**
 * Holds the shared composable slots used by alert dialogs; each is created once at class load with
 * a fixed key matching the key its lambda reports for tracing.
 */
public final class AlertDialogHelperKt {
    public static final AlertDialogHelperKt INSTANCE = new AlertDialogHelperKt();
    /**
     * Three-parameter slot for button content: button scope, composer and change flags.
     */
    public static q_2 okButtonContent = c_2.c(792625581, false, OkButtonLambda.INSTANCE);
    /**
     * Two-parameter slot that draws nothing, used where a dialog needs empty content.
     */
    public static p_2 emptyContent = c_2.c(1344692055, false, EmptyContentLambda.INSTANCE);
    public static q_2 cancelButtonContent = c_2.c(1487175737, false, CancelButtonLambda.INSTANCE);
    public static q_2 okInverseButtonContent = c_2.c(-257456286, false, OkInverseButtonLambda.INSTANCE);
    public static p_2 areYouSureContent = c_2.c(712493162, false, AreYouSureLambda.INSTANCE);

    public final q_2 getOkButtonContent() {
        return okButtonContent;
    }

    public final p_2 getEmptyContent() {
        return emptyContent;
    }

    public final q_2 getCancelButtonContent() {
        return cancelButtonContent;
    }

    public final q_2 getOkInverseButtonContent() {
        return okInverseButtonContent;
    }

    public final p_2 getAreYouSureContent() {
        return areYouSureContent;
    }
}
