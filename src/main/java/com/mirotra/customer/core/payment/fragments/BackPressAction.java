/*
 * Back-navigation action for the add-card completion screen: when invoked, it asks the hosting
 * activity to handle a back press and then returns Unit.
 */
package com.mirotra.customer.core.payment.fragments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackPressAction extends Lambda implements Function0 {
    final WebViewAddCardFragment fragment;

    BackPressAction(WebViewAddCardFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.goBack();
        return Unit.INSTANCE;
    }

    public final void goBack() {
        // requireActivity throws when the fragment is not attached, so this action must only run
        // while the fragment is on screen.
        this.fragment.requireActivity().onBackPressed();
    }
}
