/*
 * Holds a single composable lambda, okButtonLambda, built once at class load from OkButtonContent
 * under key -1107242651 and returned by getOkButtonLambda.
 */
package com.mirotra.customer.core.profile.View;

public final class MonthDayPickerComposables {
    public static final MonthDayPickerComposables INSTANCE = new MonthDayPickerComposables();

    public static kotlin.jvm.functions.Function3 okButtonLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1107242651, false, OkButtonContent.INSTANCE);

    public final kotlin.jvm.functions.Function3 getOkButtonLambda() {
        return okButtonLambda;
    }
}
