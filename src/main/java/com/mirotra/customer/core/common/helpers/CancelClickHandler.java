package com.mirotra.customer.core.common.helpers;

import wk.a_2;

import xk.p_2;

/**
 * Click handler for the cancel button; it forwards to the caller's onCancel.
 */
final class CancelClickHandler extends p_2 implements a_2<kk.t_2> {
    final a_2<kk.t_2> $onCancel;

    CancelClickHandler(a_2<kk.t_2> onCancel) {
        super(0);
        this.$onCancel = onCancel;
    }

    public final void runCancel() {
        this.$onCancel.invoke();
    }

    @Override
    public Object invoke() {
        runCancel();
        return kk.t_2.a;
    }
}
