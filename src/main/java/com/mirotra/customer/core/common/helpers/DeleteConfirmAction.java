/*
 * A zero-argument callback that, despite its name, wraps and runs onCancel. ShowDeleteDialog
 * remembers it and passes it as the first argument of f0.f_2.b.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DeleteConfirmAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    final Function0<kotlin.Unit> $onCancel;

    DeleteConfirmAction(Function0<kotlin.Unit> onCancel) {
        super(0);
        this.$onCancel = onCancel;
    }

    public final void runConfirm() {
        this.$onCancel.invoke();
    }

    @Override
    public kotlin.Unit invoke() {
        runConfirm();
        return kotlin.Unit.INSTANCE;
    }
}
