/*
 * Success handler for a binding delete request. invoke casts its argument to PosBaseResponse,
 * passes it to onBindingDeleted (which only writes a debug log) and returns Unit.
 * ProfileViewModel.deleteBinding uses the shared INSTANCE as its success callback.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class BindingDeletedCallback extends Lambda implements Function1 {
    public static final BindingDeletedCallback INSTANCE = new BindingDeletedCallback();
    BindingDeletedCallback() {
        super(1);
    }
    public final void onBindingDeleted(PosBaseResponse<Object> value) {
        Logger.debug("Bindings deleted successfully");
    }

    @Override
    public Object invoke(Object value) {
        onBindingDeleted((PosBaseResponse) value);
        return Unit.INSTANCE;
    }
}
