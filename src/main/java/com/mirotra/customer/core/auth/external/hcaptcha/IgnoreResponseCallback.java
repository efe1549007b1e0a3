package com.mirotra.customer.core.auth.external.hcaptcha;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import functions.SingleArgFunction;

import lambdas.BaseLambda;

import units.UnitValue;

// Success callback that discards the server response.
final class IgnoreResponseCallback extends BaseLambda implements SingleArgFunction {

    /**
     * A single shared instance is enough because it holds no state.
     */
    public static final IgnoreResponseCallback INSTANCE = new IgnoreResponseCallback();

    private IgnoreResponseCallback() {
        // The 1 is the number of arguments invoke accepts.
        super(1);
    }

    public final void onResponse(PosBaseResponse it) {
    }

    @Override
    public Object invoke(Object p1) {
        onResponse((PosBaseResponse)p1);
        return UnitValue.VALUE;
    }
}
