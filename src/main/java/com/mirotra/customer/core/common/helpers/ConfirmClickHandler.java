package com.mirotra.customer.core.common.helpers;

import wk.a_2;

import xk.p_2;

/**
 * Click handler for the confirm button; it forwards to the caller's onConfirm.
 */
final class ConfirmClickHandler extends p_2 implements a_2<kk.t_2> {
    final a_2<kk.t_2> $onConfirm;

    ConfirmClickHandler(a_2<kk.t_2> onConfirm) {
        super(0);
        this.$onConfirm = onConfirm;
    }

    public final void runConfirm() {
        this.$onConfirm.invoke();
    }

    @Override
    public Object invoke() {
        runConfirm();
        return kk.t_2.a;
    }
}
