/*
 * Holds two shared composable lambdas, built once when the class loads. One wraps the
 * empty-addresses list item and one wraps the new-address button label. Each is created untracked
 * under the same key its body uses for tracing, and is exposed through a getter.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class AddressesButtonComposables {
    public static final AddressesButtonComposables INSTANCE = new AddressesButtonComposables();
    public static Function3 emptyAddressesLambda = ComposableLambdaKt.composableLambdaInstance(-1290230657, false, AddressesEmptyLambda.INSTANCE);
    public static Function3 newAddressLabelLambda = ComposableLambdaKt.composableLambdaInstance(1567418858, false, AddressesNewLabelLambda.INSTANCE);

    public final Function3 getEmptyAddressesLambda() {
        return emptyAddressesLambda;
    }

    public final Function3 getNewAddressLabelLambda() {
        return newAddressLabelLambda;
    }
}
