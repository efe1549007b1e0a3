/*
 * Pays through a web form and links the later status check to a value read from the redirect.
 * createPaymentForm puts tryPay's form URL and redirect URL straight into a PaymentForm with no
 * post data. findInstrument stores the redirect's "uid" query value in the public userId field,
 * and completePaymentForm sends it. Both must run in that order on the same instance for the value
 * to reach the server. Recurring payments and saved bindings use the same calls as the other
 * web-form processors.
 */
package com.mirotra.customer.core.payment.processors;

import android.util.Log;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class BePaidProcessor extends BasePaymentProcessor {

    /**
     * Set only by findInstrument and read by the web-form status check; it stays null until a
     * redirect with "uid" is parsed.
     */
    public String userId;

    public BePaidProcessor() {
        super(createCapabilities(), PaymentProcessorType.BE_PAID);
    }

    /**
     * Returns a fixed URL string rather than a readable name.
     */
    @Override
    public String getProcessorName() {
        return "https://pay.ru.orderhub.example/paymentComplete";
    }

    /**
     * Only the second of the eight capability flags is true, the same set TraknPayProcessor and
     * WorldNetProcessor use.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, false, false,
                false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    /**
     * A missing result gives an empty list; bindings that convert to null are dropped.
     */
    private static List extractBindings(GetPaymentProcessorBindingsResponse envelope) {
        List list = new ArrayList<>();
        if (envelope.result != null && envelope.result.results != null) {
            for (BindingResponseDto b : envelope.result.results) {
                PaymentInstrument instrument = b.toInstrument();
                if (instrument != null) {
                    list.add(instrument);
                }
            }
        }

        return list;
    }

    @Override
    protected Single<String> createRecurringPayment(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrument) {
        // A placeholder or offline instrument sends no id; a null instrument throws a
        // NullPointerException here.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ?
                null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .flatMap(r -> queryStatus(storeId, orderId, r));
    }

    /**
     * The response is ignored; flatMap only delays the status call until tryPay has succeeded.
     */
    private Single<String> queryStatus(String storeId, String orderId, TryPayResponse r) {
        // A saved-card payment has no redirect, so no "uid" of its own is sent.
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, null);
    }

    @Override
    protected Single<PaymentForm> createPaymentForm(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrumentToUse) {
        // A null instrument is also accepted and sends no id.
        final String instrumentId = (paymentInstrumentToUse == null || paymentInstrumentToUse.isPlaceholder() || !paymentInstrumentToUse.isOnline())
                ? null : paymentInstrumentToUse.getId();
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .map(r -> buildRedirectResult(r));
    }

    /**
     * The form has no post data and is not flagged as custom; r.result must be non-null.
     */
    private static PaymentForm buildRedirectResult(TryPayResponse r) {
        return new PaymentForm(r.result.formUrl, null, r.result.redirectUrl);
    }

    @Override
    protected Single<String> createPaymentWithInstrument(String storeId, String orderId, BigDecimal totalToPay, CardInfo newCardInfo) {
        // New-card payments and instrument creation are both refused with an error Single.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(CardInfo newCardInfo, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<Void> updateInstrument(PaymentInstrument instrumentToUpdate, String storeId) {
        // Sends null as the third updateBinding argument.
        return Application.getComponent().getBindingService().updateBinding(instrumentToUpdate.getId(), storeId, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(String storeId) {
        return Application.getComponent().getBindingService().getBindings(storeId)
                .map(envelope -> extractBindings(envelope));
    }

    // Remembers the "uid" query parameter of the redirect URL for the later status check.
    @Override
    public PaymentInstrument findInstrument(String redirectUrl, String orderId) {
        // Always returns null; the only effect is on userId.
        try {
            URI uri = new URI(redirectUrl);
            String query = uri.getQuery();
            if (query != null) {
                for (String param : query.split("&")) {
                    // Example: the query "uid=42&status=ok" sets userId to "42". Pairs without
                    // "=", with a second "=", or like "uid=" (split drops the trailing empty part)
                    // are skipped. Values are not URL-decoded, a repeated uid keeps the last, and
                    // a query without uid leaves the earlier userId in place.
                    String[] parts = param.split("=");
                    if (parts.length == 2) {
                        if ("uid".equals(parts[0])) {
                            userId = parts[1];
                        }
                    }
                }
            }
        } catch (URISyntaxException e) {
            // A malformed URL is only logged; userId keeps its earlier value.
            Log.e("error", "problem with url parameter error - %e", e);
        }

        return null;
    }

    @Override
    protected Single<String> completePaymentForm(String url, String orderId, PaymentInstrument instrument) {
        // userId is null unless findInstrument has parsed a uid on this instance; the instrument
        // argument is not read.
        return Application.getComponent().getPaymentService().completePayment(url, orderId, userId);
    }

}
