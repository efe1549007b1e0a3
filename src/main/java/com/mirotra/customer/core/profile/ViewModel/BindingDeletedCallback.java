package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kk.t_2;

import wk.l_2;

import xk.p_2;

/**
 * Success callback for deleting a binding. It only logs and does not reload the bindings.
 */
final class BindingDeletedCallback extends p_2 implements l_2 {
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
        return t_2.a;
    }
}
