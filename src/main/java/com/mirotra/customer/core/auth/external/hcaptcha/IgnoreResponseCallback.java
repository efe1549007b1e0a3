/*
 * Singleton Kotlin Function1 used as a no-op Rx success handler: invoke passes its argument to an
 * empty onResponse and returns Unit.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Success callback that discards the server response.
final class IgnoreResponseCallback extends Lambda implements Function1 {

    public static final IgnoreResponseCallback INSTANCE = new IgnoreResponseCallback();

    private IgnoreResponseCallback() {
        super(1);
    }

    public final void onResponse(PosBaseResponse it) {
    }

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException for any argument other than a PosBaseResponse or
        // null.
        onResponse((PosBaseResponse)p1);
        return Unit.INSTANCE;
    }
}
