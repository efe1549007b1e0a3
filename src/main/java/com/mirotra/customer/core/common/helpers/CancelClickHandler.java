/*
 * A zero-argument callback wrapping onCancel: invoking it runs onCancel and returns Unit.
 * DeleteDialogButtons remembers it as the cancel button's click action until onCancel changes.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class CancelClickHandler extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    final Function0<kotlin.Unit> $onCancel;

    CancelClickHandler(Function0<kotlin.Unit> onCancel) {
        super(0);
        this.$onCancel = onCancel;
    }

    public final void runCancel() {
        this.$onCancel.invoke();
    }

    @Override
    public kotlin.Unit invoke() {
        runCancel();
        return kotlin.Unit.INSTANCE;
    }
}
