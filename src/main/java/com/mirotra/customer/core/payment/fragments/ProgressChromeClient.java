/*
 * Copies the WebView's page-loading progress into a float state, so Compose code that reads
 * progressState sees the current percentage.
 */
package com.mirotra.customer.core.payment.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableFloatState;

public final class ProgressChromeClient extends WebChromeClient {
    final MutableFloatState progressState;

    ProgressChromeClient(MutableFloatState progressState) {
        this.progressState = progressState;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100. For example, 45 is stored as 45.0F, not 0.45.
        this.progressState.setFloatValue((float)newProgress);
    }
}
