/*
 * Pays through a bundled local HTML page. createPaymentForm calls tryPay and hands the result's
 * request payload to GeideaConfigurePayment. It copies that object's settings, URL-encoded, into
 * the page's query string. The result is a custom PaymentForm whose redirect is the configured
 * return URL. findInstrument returns a new instrument for any redirect, and completePaymentForm
 * sends that instrument's id. Recurring payments and saved bindings use the same tryPay and
 * binding-service calls as the other web-form processors.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.GeideaConfigurePayment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class GeideaProcessor extends BasePaymentProcessor {

    public GeideaProcessor() {
        super(createCapabilities(), PaymentProcessorType.GEIDEA);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed URL string rather than a readable name.
        return "https://pay.sa.orderhub.example/paymentComplete";
    }

    private static ProcessorCapabilities createCapabilities() {
        // All eight capability flags are false.
        return new ProcessorCapabilities(false, false, false, false,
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
    private static Single<String> queryStatus(String storeId, String orderId, TryPayResponse r) {
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, null);
    }

    @Override
    protected Single<PaymentForm> createPaymentForm(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrumentToUse) {
        // A null instrument is also accepted and sends no id.
        final String instrumentId = (paymentInstrumentToUse == null || paymentInstrumentToUse.isPlaceholder() || !paymentInstrumentToUse.isOnline())
                ? null : paymentInstrumentToUse.getId();
        // Runs in order: tryPay, unwrap result, build form; an error at any step ends the chain
        // with no form.
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .map(GeideaProcessor::extractTryPayResponse)
                .flatMap(GeideaProcessor::startGeideaPayment);
    }

    private static TryPayResponseDto extractTryPayResponse(TryPayResponse envelope) {
        // Returns the result field as is, so a response without one hands null to the next step.
        return envelope.result;
    }

    private static Single<PaymentForm> startGeideaPayment(TryPayResponseDto tryPayResponseDto) {
        // requestPayload goes straight to the GeideaConfigurePayment constructor, so how an empty
        // or malformed payload fails depends on that class.
        final GeideaConfigurePayment geideaPayment = new GeideaConfigurePayment(tryPayResponseDto.requestPayload);
        // geideaPayment and res are the same object: the builder reads query values from res and
        // the return URL from geideaPayment.
        return Single.just(geideaPayment)
                .map(res -> buildGeideaFormResult(geideaPayment, res));
    }

    // The payment page is a bundled asset that receives its settings as query parameters.
    private static PaymentForm buildGeideaFormResult(GeideaConfigurePayment geideaPayment, GeideaConfigurePayment res) {
        // Values are URL encoded, so a value holding "&" or "=" stays a single parameter.
        final String formUrl = "file:///android_asset/geidea_payment.html?" +
                "&merchantKey=" + encodeParam(res.getMerchantKey()) +
                "&amount=" + encodeParam(res.getAmount()) +
                "&currency=" + encodeParam(res.getCurrency()) +
                "&callbackUrl=" + encodeParam(res.getCallbackUrl()) +
                "&merchantReferenceId=" + encodeParam(res.getMerchantReferenceId()) +
                "&paymentOperation=" + encodeParam(res.getPaymentOperation()) +
                "&cardOnFile=" + res.isCardOnFile() +
                "&initiatedBy=" + encodeParam(res.getInitiatedBy()) +
                "&custom=" + encodeParam(res.getCustom()) +
                "&returnUrl=" + encodeParam(res.getReturnUrl());

        // Post data is null because the settings travel in the URL; customForm is set after
        // construction.
        final PaymentForm result = new PaymentForm(formUrl, null, geideaPayment.getReturnUrl());
        result.customForm = true;
        return result;
    }

    /**
     * String.valueOf runs before encoding, so null becomes the text "null" and "a b&c" becomes
     * "a+b%26c". Every parameter but cardOnFile goes through here; cardOnFile is appended as is.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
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
                .map(GeideaProcessor::extractBindings);
    }

    @Override
    public PaymentInstrument findInstrument(String url, String orderId) {
        // Ignores both arguments and builds a new GEIDEA instrument on each call, with the literal
        // "not null" as first argument, so callers never get null here.
        return PaymentInstrument.createWithProcessor("not null", PaymentProcessorType.GEIDEA, null, null);
    }

    @Override
    protected Single<String> completePaymentForm(String url, String orderId, PaymentInstrument instrument) {
        // Sends the instrument's id when one is given, otherwise null.
        return Application.getComponent().getPaymentService().completePayment(url, orderId, instrument != null ? instrument.getId() : null);
    }

}
