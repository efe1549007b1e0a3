/*
 * Update step for the card-form WebView: each call loads the view model's current form URL into
 * the WebView it receives, then returns Unit.
 */
package com.mirotra.customer.core.payment.fragments;

import android.webkit.WebView;

import com.mirotra.customer.core.payment.models.AddCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadUrlAction extends Lambda implements Function1 {
    final AddCardViewModel viewModel;

    LoadUrlAction(AddCardViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object p1) {
        this.loadUrlInto((WebView)p1);
        return Unit.INSTANCE;
    }

    public final void loadUrlInto(WebView it) {
        // AndroidView also runs this right after WebViewFactory, which has already loaded the same
        // URL, so the first display issues two loads.
        it.loadUrl(this.viewModel.getFormUrl());
    }
}
