package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import kk.t_2;

import wk.l_2;

import xk.p_2;

/**
 * Success callback for adding an email contact. It only logs, and returns the unit value as a
 * one-argument function.
 */
final class EmailAddedCallback extends p_2 implements l_2 {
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
        return t_2.a;
    }
}
