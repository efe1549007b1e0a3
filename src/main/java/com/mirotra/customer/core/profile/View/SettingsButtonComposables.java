package com.mirotra.customer.core.profile.View;

public final class SettingsButtonComposables {

    public static final SettingsButtonComposables INSTANCE = new SettingsButtonComposables();

    /**
     * The two keys are distinct, so each slot keeps its own remembered group.
     */
    public static wk.q_2 logoutLambda = t0.c_2.c(750610789, false, LogoutContent.INSTANCE);
    public static wk.q_2 deleteAccountLambda = t0.c_2.c(-918057614, false, DeleteAccountContent.INSTANCE);

    public final wk.q_2 getLogoutLambda() {
        return logoutLambda;
    }

    public final wk.q_2 getDeleteAccountLambda() {
        return deleteAccountLambda;
    }
}
