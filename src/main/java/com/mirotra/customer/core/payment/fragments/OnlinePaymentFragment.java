/*
 * Shows a payment processor's web form in a WebView and turns its page navigations, JavaScript
 * callbacks and order push messages into the result of the payment. When the view is created, the
 * shared view model loads the order. The order's store supplies the processor and IDs, the
 * processor builds a form, and the form is loaded by GET, by POST or as inline HTML. Each page
 * start is checked for the form's return URL; on a match the processor reads the instrument from
 * that URL and the captured HTML and finishes the payment. Finishing, cancelling, failing and a
 * paid-status push all clear the view model's in-progress flag before reporting to the host
 * activity's presenter.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.payment.errors.WebFormPaymentException;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.yumasoft.ypos.itsushi.customer.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

import com.mirotra.customer.core.payment.activities.PaymentHost;
import rx.Single;
import rx.Subscription;

public class OnlinePaymentFragment extends BaseFragment implements PushListenerRegistry.OrderStatusListener {
    private static final String TAG = "OnlinePaymentFragment";

    TextView errorLabel;
    TextView loadingLabel;
    WebView webView;

    private PaymentDetailsViewModel viewModel;
    /**
     * Set from the form's return URL when it loads and nulled once a page start matches it or the
     * payment ends, so a second page start with the same URL cannot finish the payment twice.
     */
    private String returnUrlMarker;
    private BasePaymentProcessor processor;
    /**
     * The first three are filled by applyOrder from the loaded order; transactionId is set from
     * page JavaScript through the bridge and read only when the found instrument's processor type
     * needs it.
     */
    private String orderId, storeId, processorHash, transactionId;
    LoadingStateManager stateManager;
    /**
     * Set from the form's isPost when it loads; when true, the first page start is not tested
     * against the return URL.
     */
    private boolean skipFirstRedirect = true;
    /**
     * Kept so onDetach can drop the order-to-form chain if the fragment goes away before it
     * completes.
     */
    private Subscription orderSubscription;

    /**
     * Failures anywhere in loading the order or starting the form end here and stop the web
     * payment through showError.
     */
    private void handleError(Throwable throwable) {
        Logger.logException(throwable);
        showError(ApiHelper.buildErrorInfoForFragment(throwable, this).getMessage());
    }

    /**
     * The payment layout is passed in the arguments bundle under the layoutIdArg key, not through
     * a constructor.
     */
    public static OnlinePaymentFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);
        OnlinePaymentFragment fragment = new OnlinePaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Passing null to onInstrumentConfirmed is how a cancel reaches the presenter; the activity
     * check keeps getPresenter, which casts getActivity(), from running once detached.
     */
    private void cancelPayment() {
        viewModel.setWebPaymentInProgress(false);
        returnUrlMarker = null;
        Logger.error(TAG, " User cancel operation");
        if (getActivity() != null) {
            getPresenter().onInstrumentConfirmed(null);
        }
    }

    private void showError(String errorMsg) {
        viewModel.setWebPaymentInProgress(false);
        returnUrlMarker = null;
        Logger.error(TAG, " Error: " + errorMsg);
        if (getActivity() != null) {
            getPresenter().showMessage(errorMsg);
        }
    }

    /**
     * Clearing the marker keeps a late page start from finishing the payment, and unsubscribing
     * drops a pending order or form result before the WebView is destroyed.
     */
    @Override public void onDetach() {
        super.onDetach();
        returnUrlMarker = null;
        if (orderSubscription != null) orderSubscription.unsubscribe();
        webView.destroy();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        loadingLabel = (TextView) view.findViewById(R.id.loading_text);
        webView = (WebView) view.findViewById(R.id.payment_webview);

        stateManager = new LoadingStateManager.Builder() //
                .setLoadingView(view.findViewById(R.id.loading_ui)) //
                .setContentView(webView) //
                .setErrorView(view.findViewById(R.id.error_ui)) //
                .setFadeInAnimation(R.anim.new_fade_in) //
                .setFadeOutAnimation(R.anim.new_fade_out) //
                .build();
        // Only the error view is hidden here; the loading view is hidden on the first page finish.
        stateManager.hideError();

        requireActivity().setTitle(R.string.payment);
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        // applyOrder must run before buildPaymentCall because the form call uses the orderId and
        // storeId it sets; doOnSuccess runs it first on the same result.
        orderSubscription = viewModel.loadOrder(true, false) //
                .doOnSuccess(this::applyOrder) //
                .flatMap(this::buildPaymentCall) //
                .subscribe(this::loadPaymentForm, this::handleError);
        PushListenerRegistry.getInstance().addOrderListener(orderId, this);
    }

//    region Secure payments
    @SuppressLint("SetJavaScriptEnabled") private void loadPaymentForm(PaymentForm paymentForm) {
        // Marked before loading; finishing, cancelling, failing or a paid push resets it.
        viewModel.setWebPaymentInProgress(true);
        // A processor that is not web-form based is only logged, and the form still loads.
        if (processor.getPaymentMode() != BasePaymentProcessor.PaymentMode.WEB_FORM) {
            Logger.logException(new NotSupportedException("Showed payment webform for processor that not supported such payment"));
        }
        returnUrlMarker = paymentForm.returnUrl;
        skipFirstRedirect = paymentForm.isPost;
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        // Exposes PaymentJsBridge to page scripts as the global Android object, through which the
        // page can cancel or hand over a transaction id.
        webView.addJavascriptInterface(new PaymentJsBridge(getContext()), "Android");
        webView.clearCache(true);
        // Empty data loads the URL by GET; data with isPost is posted as the request body; other
        // data is rendered as HTML with the URL as base so relative links resolve against it.
        if (TextUtils.isEmpty(paymentForm.data)) {
            webView.loadUrl(paymentForm.url);
        } else {
            if (paymentForm.isPost && paymentForm.data != null) {
                webView.postUrl(paymentForm.url, paymentForm.data.getBytes());
            } else {
                webView.loadDataWithBaseURL(paymentForm.url, paymentForm.data, null, null, null);
            }
        }
    }

    /**
     * Holds state for one form's navigation; once redirectHandled is true, later page finishes
     * neither capture HTML nor hide the loading view.
     */
    class PaymentWebViewClient extends WebViewClient {
        private boolean redirectHandled;
        private String lastUrl;
        private boolean networkErrorShown = false;

        @Override public void onPageFinished(WebView webView, String url) {
            Logger.debug(TAG, "onPageFinished " + url);
            if (!redirectHandled) {
                // Keep the page's HTML so the processor can read it on redirect
                webView.evaluateJavascript("document.documentElement.outerHTML.toString()", this::onHtmlReceived);
                stateManager.hideLoading();
            }
        }

        /**
         * evaluateJavascript delivers the HTML asynchronously as a JSON-encoded string; the value
         * held here is what the next page start passes to onPageRedirect.
         */
        private void onHtmlReceived(String html) {
            lastUrl = html;
        }

        @Override public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Logger.debug(TAG, "onPageStarted " + url);
            if (onPageRedirect(url, lastUrl)) redirectHandled = true;
        }

        @Override public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
            Logger.info(TAG, "onReceivedHttpError error from URL: " + request.getUrl().toString());
            String logErrorMsg =  "";
            if (response!=null) {
                // With a reason phrase the message is only the status code, as in "code 400",
                // otherwise "Unknown web error".
                logErrorMsg = response.getReasonPhrase() != null ? "code " + response.getStatusCode() : "Unknown web error" ;
                Logger.info(TAG, "onReceivedHttpError status code: " + response.getStatusCode() + " - " + logErrorMsg);
            }
            // Only status 400 ends the payment; other HTTP errors, including those for
            // sub-resources, are just logged.
            if (response!=null && isBadRequest(response.getStatusCode())) {
                Logger.logException(new WebFormPaymentException(logErrorMsg));
                showError(getString(R.string.network_error, logErrorMsg));
            }
        }

        private boolean isBadRequest(int statusCode){
            return statusCode == 400;
        }

        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.info(TAG, "onReceivedError error from URL: " + request.getUrl().toString());
            String errorMsg = "";
            if (error!=null) {
                errorMsg = error.getDescription() != null ? error.getDescription().toString() : "Unknown web error";
                Logger.info(TAG, "onReceivedError error: " + error.getDescription());
            }

            // Keeps repeated errors from stacking dialogs; the flag resets only on retry, so after
            // a dismiss no further dialog appears.
            if (!networkErrorShown) {
                // Only connection-aborted and no-internet descriptions get the retry dialog; other
                // load errors are logged and otherwise ignored.
                if (error != null && (error.getDescription().toString().contains("ERR_CONNECTION_ABORTED") || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED"))) {
                    networkErrorShown = true;
                    webView.stopLoading();
                    // Copied to a local that is never reassigned so the dismiss lambda can capture
                    // it.
                    String finalErrorMsg = errorMsg;
                    Dialogs.createRetryDialogWithListeners(requireContext(), getString(R.string.network_error_message), getString(R.string.please_check_network_connection),
                            (dialog, id) -> onRetryClicked(dialog, id),
                            (dialog, id) -> onNetworkErrorDismissed(finalErrorMsg, dialog, id)
                    );
                }
            }
        }

        /**
         * Clearing the cache first makes the reload fetch the page again, and the flag reset lets
         * the next failure show a dialog.
         */
        private void onRetryClicked(DialogInterface dialog, int id) {
            networkErrorShown = false;
            webView.clearCache(true);
            webView.reload();
        }

        private void onNetworkErrorDismissed(String errorMsg, DialogInterface dialog, int id) {
            Logger.logException(new WebFormPaymentException(errorMsg));
            showError(getString(R.string.network_error, errorMsg));
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The saved state holds the certificate's encoded bytes under x509-certificate, which
            // are passed to ApiClients.isCertificateTrusted.
            Bundle bundle = SslCertificate.saveState(error.getCertificate());
            int errorResId;
            // The switch only picks the message; whether loading continues depends on
            // isCertificateTrusted alone, whatever the error type.
            switch (error.getPrimaryError()) {
                case SslError.SSL_IDMISMATCH:
                    errorResId = R.string.notification_error_ssl_idmismatch;
                    break;
                case SslError.SSL_UNTRUSTED:
                    errorResId = R.string.notification_error_ssl_untrusted;
                    break;
                case SslError.SSL_DATE_INVALID:
                    errorResId = R.string.notification_error_ssl_date_invalid;
                    break;
                case SslError.SSL_INVALID:
                    errorResId = R.string.notification_error_ssl_invalid;
                    break;
                case SslError.SSL_NOTYETVALID:
                    errorResId = R.string.notification_error_ssl_not_yet_valid;
                    break;
                case SslError.SSL_EXPIRED:
                    errorResId = R.string.notification_error_ssl_expired;
                    break;
                default:
                    errorResId = R.string.ssl_certificate_error;
                    break;
            }

            Logger.error(TAG, " SSL error: " + error);
            Logger.error(TAG, " SSL error: " + getString(errorResId));
            if (ApiClients.isCertificateTrusted(bundle.getByteArray("x509-certificate"))) {
                handler.proceed();
            } else {
                onSslDismissed(handler, errorResId);
            }
        }

        /**
         * Cancelling the handler stops the load, and the mapped message then ends the payment.
         */
        private void onSslDismissed(SslErrorHandler handler, int errorResId) {
            handler.cancel();
            showError(getString(errorResId));
        }
    }

    public class PaymentJsBridge {
        Context context;

        public PaymentJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onCancelButton() {
            // Posting to the WebView moves the cancel onto the main thread, where the view model
            // and presenter are used.
            webView.post(() -> cancelPayment());
        }

        @JavascriptInterface
        public void getPaymentResponseFromGeideaPayment(String paymentResponse) {
            // Expects a flat JSON object of string values; a malformed string is logged and
            // transactionId keeps its previous value.
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            try {
                Map<String, String> responseMap = (Map<String, String>) JsonUtils.fromJson(paymentResponse, type);
                if (responseMap.containsKey("orderId")) {
                    transactionId = responseMap.get("orderId");
                    Logger.debug("GetPaymentResponseFromGeideaPayment paymentProcessorTransactionId: " + transactionId);
                }
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Returns true only when url contains the return marker, which the caller records as
     * redirectHandled. Example: with marker "/return" and skipFirstRedirect false, a start of
     * "/return?x=1" nulls the marker, shows loading, saves any found instrument in the background
     * and finishes the form; a later start of the same URL returns false because the marker is
     * gone.
     */
    private boolean onPageRedirect(String url, String html) {
        if(skipFirstRedirect) {
            skipFirstRedirect = false;
            return false;
        }
        else if (!TextUtils.isEmpty(returnUrlMarker) && url.contains(returnUrlMarker)) {
            Logger.debug("Redirect: " + returnUrlMarker);
            returnUrlMarker = null;
            stateManager.showLoading();
            stateManager.hideError();
            PaymentInstrument selectedInstrument = processor.findInstrument(url, html);
            if (selectedInstrument != null) {
                // For this processor type the instrument is rebuilt from the transaction id the
                // page sent through the bridge, replacing what findInstrument read.
                if(selectedInstrument.processorType == PaymentProcessorType.GEIDEA){
                    selectedInstrument = PaymentInstrument.createGeideaInstrument(transactionId);
                }
                // Saving runs on its own; its failure is only logged and does not hold up
                // finishing.
                processor.saveInstrumentLazily(selectedInstrument, processorHash)
                        .subscribe(OnlinePaymentFragment::onInstrumentSaved, e -> Logger.logException(e));
            }
            // Finishing runs even when no instrument was found, with a null instrument.
            processor.finishPaymentForm(orderId, storeId, selectedInstrument)
                    .subscribe(this::onPaymentFinished, this::onPaymentFailed);
            return true;
        } else {
            // A failure page that is not the return URL ends the payment with a fixed message and
            // returns false.
            if(url.contains("/paymentFailure/")) {
                showError("Payment failure");
            }
            return false;
        }
    }
//    endregion

//    region Dto handling
    private PaymentPresenter getPresenter() {
        // The cast requires the host activity to implement PaymentHost.
        return ((PaymentHost) getActivity()).getPresenter();
    }

    private static void onInstrumentSaved(PaymentInstrument paymentInstrument) {
        Logger.debug("saved");
    }

    private void onPaymentFinished(PosBaseResponse posBaseResponse) {
        Logger.debug("FinishPaymentForm extraOrderId: " + orderId);
        viewModel.setWebPaymentInProgress(false);
        if (getActivity() != null) {
            getPresenter().onPaymentFinished();
        }
    }

    private void onPaymentFailed(Throwable throwable) {
        showError(throwable.getMessage());
    }

    /**
     * Caches the IDs, processor and hash that the redirect and push callbacks use later.
     */
    private void applyOrder(OrderDto order) {
        orderId = order.orderId;
        storeId = order.store.id;
        processor = order.store.getPaymentProcessor2();
        processorHash = order.store.paymentProcessorHash;
    }

    /**
     * Tips and instrument are read from the shared view model when the call is built and may be
     * null if never set.
     */
    private Single<PaymentForm> buildPaymentCall(OrderDto order) {
        BigDecimal tipsAmount = viewModel.getTipsAmount().getValue();
        PaymentInstrument paymentInstrument = viewModel.getPaymentInstrument().getValue();
        return order.store.getPaymentProcessor2().startPaymentForm(orderId, storeId, tipsAmount, paymentInstrument);
    }

    /**
     * Messages for other orders, or arriving while detached, are ignored; only a PAID status
     * finishes, and nulling the marker keeps a later return redirect from finishing again.
     */
    @Override public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        if (getActivity() != null && orderId.equalsIgnoreCase(payload.orderId)) {
            if (payload.payStatus == OrderDto.PaymentStatus.PAID) {
                returnUrlMarker = null;
                viewModel.setWebPaymentInProgress(false);
                getPresenter().onPaymentFinished();
            }
        }
    }

}
