/*
 * Success handler for adding an email contact. invoke casts the response to PosBaseResponse,
 * passes it to onEmailAdded (which only writes a debug log) and returns Unit.
 * ProfileViewModel.addEmailContact calls the shared INSTANCE.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class EmailAddedCallback extends Lambda implements Function1 {
    public static final EmailAddedCallback INSTANCE = new EmailAddedCallback();
    EmailAddedCallback() {
        super(1);
    }
    public final void onEmailAdded(PosBaseResponse value) {
        Logger.debug("New email contact added successfully");
    }

    @Override
    public Object invoke(Object value) {
        onEmailAdded((PosBaseResponse) value);
        return Unit.INSTANCE;
    }
}
