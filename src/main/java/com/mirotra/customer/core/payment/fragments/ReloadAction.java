/*
 * Zero-argument action that asks the view model for payment-process data for the captured store
 * id. WebViewContent registers it with SideEffect, so it runs after each applied composition of
 * that function.
 */
package com.mirotra.customer.core.payment.fragments;

import com.mirotra.customer.core.payment.models.AddCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReloadAction extends Lambda implements Function0 {
    final AddCardViewModel viewModel;
    final String storeId;

    ReloadAction(AddCardViewModel viewModel, String storeId) {
        super(0);
        this.viewModel = viewModel;
        this.storeId = storeId;
    }

    @Override
    public Object invoke() {
        this.reloadUrl();
        return Unit.INSTANCE;
    }

    public final void reloadUrl() {
        this.viewModel.requestPaymentProcessData(this.storeId);
    }
}
