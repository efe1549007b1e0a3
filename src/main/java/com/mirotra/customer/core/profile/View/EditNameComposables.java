/*
 * Holds three composable lambdas for the name-editing screen. Each is built once, when the class
 * loads, from a content singleton and a key that the content's own traceEventStart call reuses.
 * Callers read them through the getters, which return the shared static fields.
 */
package com.mirotra.customer.core.profile.View;

public final class EditNameComposables {

    public static final EditNameComposables INSTANCE = new EditNameComposables();

    /**
     * Each lambda here is created with tracked set to false.
     */
    public static kotlin.jvm.functions.Function2 firstNameHintLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-29473381, false, FirstNameHintContent.INSTANCE);
    public static kotlin.jvm.functions.Function3 nameErrorLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-950917092, false, NameErrorContent.INSTANCE);
    public static kotlin.jvm.functions.Function3 saveButtonLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1146165673, false, SaveButtonContent.INSTANCE);

    public final kotlin.jvm.functions.Function2 getFirstNameHintLambda() {
        return firstNameHintLambda;
    }

    public final kotlin.jvm.functions.Function3 getNameErrorLambda() {
        return nameErrorLambda;
    }

    public final kotlin.jvm.functions.Function3 getSaveButtonLambda() {
        return saveButtonLambda;
    }
}
