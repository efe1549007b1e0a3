package com.mirotra.customer.core.common.helpers;

import wk.a_2;

import xk.p_2;

/**
 * Dismiss action of the delete dialog; it invokes the cancel callback rather than confirm.
 */
final class DeleteConfirmAction extends p_2 implements a_2<kk.t_2> {
    final a_2<kk.t_2> $onCancel;

    DeleteConfirmAction(a_2<kk.t_2> onCancel) {
        super(0);
        this.$onCancel = onCancel;
    }

    public final void runConfirm() {
        this.$onCancel.invoke();
    }

    @Override
    public Object invoke() {
        runConfirm();
        return kk.t_2.a;
    }
}
