/*
 * Success handler for an email contact update. invoke casts the response, and onEmailUpdated
 * writes a debug line and ignores the response, then Unit is returned.
 * ProfileViewModel.updateEmail calls the single INSTANCE when the request succeeds.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class EmailUpdatedCallback extends Lambda implements Function1 {
    public static final EmailUpdatedCallback INSTANCE = new EmailUpdatedCallback();
    EmailUpdatedCallback() {
        super(1);
    }
    public final void onEmailUpdated(PosBaseResponse value) {
        Logger.debug("Email updated successfully");
    }

    @Override
    public Object invoke(Object value) {
        onEmailUpdated((PosBaseResponse) value);
        return Unit.INSTANCE;
    }
}
