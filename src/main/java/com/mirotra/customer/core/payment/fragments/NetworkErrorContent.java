package com.mirotra.customer.core.payment.fragments;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.helpers.AlertDialogHelper;
import com.yumasoft.ypos.itsushi.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import l0.k_2;
import l0.n_2;

import s.d_2;

import w1.h_2;

final class NetworkErrorContent extends Lambda implements Function3 {
    final FragmentActivity activity;

    NetworkErrorContent(FragmentActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.showNetworkError((d_2)p1, (k_2)p2, ((Number)p3).intValue());
        return Unit.INSTANCE;
    }

    public final void showNetworkError(d_2 visibilityScope, k_2 composer, int it) {
        if (n_2.G()) {
            n_2.S(2133942652, it, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:228)");
        }

        FragmentActivity activity = this.activity;
        if (activity != null) {
            AlertDialogHelper.INSTANCE.Error(activity, h_2.a(R.string.please_check_network_connection, composer, 6), composer, 392);
        }

        if (n_2.G()) {
            n_2.R();
        }

    }
}
