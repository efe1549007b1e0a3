package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kk.t_2;

import wk.l_2;

import xk.p_2;

/**
 * Success callback for updating an email contact. It only logs.
 */
final class EmailUpdatedCallback extends p_2 implements l_2 {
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
        return t_2.a;
    }
}
