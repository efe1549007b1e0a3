package com.mirotra.customer.core.profile.View;

public final class TopBarComposables {
    public static final TopBarComposables INSTANCE = new TopBarComposables();

    /**
     * Built once; the key matches the S trace in the back icon render method.
     */
    public static wk.p_2 backIconLambda = t0.c_2.c(696149337, false, BackIconContent.INSTANCE);

    public final wk.p_2 getBackIconLambda() {
        return backIconLambda;
    }
}
