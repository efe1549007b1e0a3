package com.mirotra.customer.core.payment.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import l0.g1_2;

public final class ProgressChromeClient extends WebChromeClient {
    final g1_2 progressState;

    ProgressChromeClient(g1_2 progressState) {
        this.progressState = progressState;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.progressState.g((float)newProgress);
    }
}
