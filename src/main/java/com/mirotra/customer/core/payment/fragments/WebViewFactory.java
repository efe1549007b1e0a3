/*
 * AndroidView factory for the card form. Given a Context, it builds a full-size WebView, enables
 * JavaScript, connects the SSL-aware page client and the progress client to the shared states, and
 * starts loading the view model's form URL. OpenWebViewContent caches this factory, so it is
 * replaced only when the view model, fragment or store id changes.
 */
package com.mirotra.customer.core.payment.fragments;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirotra.customer.core.payment.models.AddCardViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

final class WebViewFactory extends Lambda implements Function1 {
    final AddCardViewModel viewModel;
    final WebViewAddCardFragment fragment;
    final String storeId;
    final MutableState loadingState;
    final MutableFloatState progressState;

    WebViewFactory(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loadingState, MutableFloatState progressState) {
        super(1);
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.storeId = storeId;
        this.loadingState = loadingState;
        this.progressState = progressState;
    }

    public final WebView createWebView(Context c) {
        var viewModel = this.viewModel;
        var fragmentRefer = this.fragment;
        String storeId = this.storeId;
        MutableState loadingState = this.loadingState;
        MutableFloatState progressState = this.progressState;
        WebView webView = new WebView(c);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // This client replaces the one set just above, so page start, page finish and SSL events
        // go to SslAwareWebViewClient.
        webView.setWebViewClient(new SslAwareWebViewClient(viewModel, fragmentRefer, storeId, loadingState));
        webView.setWebChromeClient(new ProgressChromeClient(progressState));
        // Loading starts before AndroidView attaches the view, and LoadUrlAction loads the same
        // URL again on update.
        webView.loadUrl(viewModel.getFormUrl());
        return webView;
    }

    @Override
    public Object invoke(Object p1) {
        return this.createWebView((Context)p1);
    }
}
