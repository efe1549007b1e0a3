package com.mirotra.customer.core.payment.fragments;

import androidx.compose.ui.viewinterop.e_2;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.payment.models.AddCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import l0.g1_2;
import l0.j1_2;
import l0.k_2;
import l0.n_2;

import s.d_2;

import t0.c_2;

final class OpenWebViewContent extends Lambda implements Function3 {
    final AddCardViewModel viewModel;
    final WebViewAddCardFragment fragment;
    final String storeId;
    final j1_2 loadingState;
    final g1_2 progressState;
    final FragmentActivity activity;

    OpenWebViewContent(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, j1_2 loadingState, g1_2 progressState, FragmentActivity activity) {
        super(3);
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.storeId = storeId;
        this.loadingState = loadingState;
        this.progressState = progressState;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.showWebView((d_2)p1, (k_2)p2, ((Number)p3).intValue());
        return Unit.INSTANCE;
    }

    public final void showWebView(d_2 visibilityScope, k_2 composer, int it) {
        if (n_2.G()) {
            n_2.S(1464995492, it, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:126)");
        }

        composer.e(732374370);
        boolean invalid = composer.Q(this.viewModel) | composer.Q(this.fragment) | composer.Q(this.storeId);
        AddCardViewModel viewModel = this.viewModel;
        WebViewAddCardFragment fragment = this.fragment;
        String storeId = this.storeId;
        j1_2 loadingState = this.loadingState;
        g1_2 progressState = this.progressState;
        Object remembered = composer.f();
        if (invalid || remembered == k_2.a.a()) {
            remembered = new WebViewFactory(viewModel, fragment, storeId, loadingState, progressState);
            composer.I(remembered);
        }

        Function1 factory = (Function1) remembered;
        composer.N();
        composer.e(732522122);
        invalid = composer.Q(this.viewModel);
        viewModel = this.viewModel;
        remembered = composer.f();
        if (invalid || remembered == k_2.a.a()) {
            remembered = new LoadUrlAction(viewModel);
            composer.I(remembered);
        }

        Function1 update = (Function1) remembered;
        composer.N();
        e_2.a(factory, null, update, composer, 0, 2);
        s.c_2.e(this.viewModel.hasNetworkError(), null, null, null, null, c_2.b(composer, 2133942652, true, new NetworkErrorContent(this.activity)), composer, 196608, 30);
        if (n_2.G()) {
            n_2.R();
        }

    }
}
