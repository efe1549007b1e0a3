/*
 * Holds the logout and delete-account button contents as composable lambdas. Each is created once
 * at class load from its content singleton, under the same key that content traces with. The
 * getters return the shared static fields.
 */
package com.mirotra.customer.core.profile.View;

public final class SettingsButtonComposables {

    public static final SettingsButtonComposables INSTANCE = new SettingsButtonComposables();

    public static kotlin.jvm.functions.Function3 logoutLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(750610789, false, LogoutContent.INSTANCE);
    public static kotlin.jvm.functions.Function3 deleteAccountLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-918057614, false, DeleteAccountContent.INSTANCE);

    public final kotlin.jvm.functions.Function3 getLogoutLambda() {
        return logoutLambda;
    }

    public final kotlin.jvm.functions.Function3 getDeleteAccountLambda() {
        return deleteAccountLambda;
    }
}
