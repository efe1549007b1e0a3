/*
 * Ignores the response of a read-state request. MessageDetailViewModel subscribes with the shared
 * INSTANCE, and invoke casts its argument to PosBaseResponse and returns Unit, as Kotlin's
 * Function1 expects.
 */
package com.mirotra.customer.core.messages.models;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class EmptyResponseCallback extends Lambda implements Function1 {
    public static final EmptyResponseCallback INSTANCE = new EmptyResponseCallback();

    // The response of marking a message as read is ignored.
    public final void consume(PosBaseResponse<?> response) {
    }

    @Override
    public Object invoke(Object object) {
        consume((PosBaseResponse) object);
        return Unit.INSTANCE;
    }

    EmptyResponseCallback() {
        super(1);
    }
}
