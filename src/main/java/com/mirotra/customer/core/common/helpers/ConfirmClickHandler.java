/*
 * A zero-argument callback wrapping onConfirm: invoking it runs onConfirm and returns Unit.
 * DeleteDialogButtons remembers it as the confirm button's click action until onConfirm changes.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ConfirmClickHandler extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    final Function0<kotlin.Unit> $onConfirm;

    ConfirmClickHandler(Function0<kotlin.Unit> onConfirm) {
        super(0);
        this.$onConfirm = onConfirm;
    }

    public final void runConfirm() {
        this.$onConfirm.invoke();
    }

    @Override
    public kotlin.Unit invoke() {
        runConfirm();
        return kotlin.Unit.INSTANCE;
    }
}
