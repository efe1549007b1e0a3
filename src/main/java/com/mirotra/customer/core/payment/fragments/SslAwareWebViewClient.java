/*
 * WebView client for the card form that ties page events to Compose state and the view model.
 * Every page start sets loadingState to true and every page finish sets it to false. A page start
 * whose URL passes the g_2.J check against the view model's redirect URL triggers createBinding
 * for the store. SSL errors are settled by ApiClients.isCertificateTrusted: an accepted
 * certificate lets the load continue; otherwise a dialog is shown, and its callbacks cancel the
 * load and call failStoreLoad.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.payment.models.AddCardViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import gl.g_2;

import androidx.compose.runtime.MutableState;

public final class SslAwareWebViewClient extends WebViewClient {
    final AddCardViewModel viewModel;
    final WebViewAddCardFragment fragment;
    final String storeId;
    final MutableState loadingState;

    SslAwareWebViewClient(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loadingState) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.storeId = storeId;
        this.loadingState = loadingState;
    }

    @Override
    @SuppressLint({"WebViewClientOnReceivedSslError"})
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        SslCertificate cert = error.getCertificate();
        Bundle bundle = SslCertificate.saveState(cert);
        // The certificate is saved to a Bundle with SslCertificate.saveState and its bytes are
        // read back under the x509-certificate key. Those bytes are what isCertificateTrusted
        // receives.
        byte[] derByte = bundle.getByteArray("x509-certificate");
        int errorString;
        // Codes 0 to 5 are SslError's SSL_NOTYETVALID, SSL_EXPIRED, SSL_IDMISMATCH, SSL_UNTRUSTED,
        // SSL_DATE_INVALID and SSL_INVALID. Any other code falls back to the generic
        // ssl_certificate_error message. For example, an expired certificate (1) selects
        // notification_error_ssl_expired.
        switch(error.getPrimaryError()) {
            case 0:
                errorString = R.string.notification_error_ssl_not_yet_valid;
                break;
            case 1:
                errorString = R.string.notification_error_ssl_expired;
                break;
            case 2:
                errorString = R.string.notification_error_ssl_idmismatch;
                break;
            case 3:
                errorString = R.string.notification_error_ssl_untrusted;
                break;
            case 4:
                errorString = R.string.notification_error_ssl_date_invalid;
                break;
            case 5:
                errorString = R.string.notification_error_ssl_invalid;
                break;
            default:
                errorString = R.string.ssl_certificate_error;
        }
        // Both the raw SslError and the resolved message are logged before the decision, so the
        // log records the reason even when the load continues.
        Logger.error(WebViewAddCardFragment.getLogTag(this.fragment), " SSL error: " + error);
        Logger.error(WebViewAddCardFragment.getLogTag(this.fragment), " SSL error: " + this.fragment.getString(errorString));
        // Known certificates are accepted silently; otherwise the user decides
        if (ApiClients.isCertificateTrusted(derByte)) {
            handler.proceed();
        } else {
            // Both dialog callbacks run cancelLoading, so whichever one the dialog invokes, the
            // handler is cancelled and the store load is marked failed.
            Dialogs.createSslErrorDialog(this.fragment.requireContext(), errorString, () -> {
                cancelLoading(handler, viewModel);
            }, () -> {
                cancelLoading(handler, viewModel);
            });
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String description;
        Logger.warn(WebViewAddCardFragment.getLogTag(this.fragment), "onReceivedError error from URL: " + request.getUrl());
        // This method only logs: loadingState and the view model are left untouched, so a failed
        // resource does not show the error UI by itself. A null error logs only the URL, and a
        // null description is logged as Unknown web error.
        if (error != null) {
            if (error.getDescription() != null) {
                description = error.getDescription().toString();
            } else {
                description = "Unknown web error";
            }

            Logger.warn(WebViewAddCardFragment.getLogTag(this.fragment), "onReceivedError error: " + description);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // The redirect check runs on every page start, before the loading flag is set, so each
        // start of a URL that passes g_2.J calls createBinding again.
        if (g_2.J(url, this.viewModel.getRedirectUrl(), false, 2, null)) {
            AddCardViewModel viewModel = this.viewModel;
            FragmentActivity activity = this.fragment.requireActivity();
            viewModel.createBinding(activity, this.storeId);
        }

        this.loadingState.setValue(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This clears the flag for every finished page, including redirected ones.
        this.loadingState.setValue(false);
    }

    private static final void proceedAnyway(SslErrorHandler handler) {
        handler.proceed();
    }

    private static final void cancelLoading(SslErrorHandler handler, AddCardViewModel viewModel) {
        // cancel stops the pending load first, and then failStoreLoad updates the view model whose
        // isStoreLoadFailed flag the UI reads.
        handler.cancel();
        viewModel.failStoreLoad();
    }
}
