/*
 * Pays through a web form whose post body the app builds itself. createPaymentForm calls tryPay
 * and unwraps its result. It then requires a form URL and a JSON request payload, parses the
 * payload into a string map and url-encodes it into the body of a PaymentForm flagged as custom.
 * Recurring payments call tryPay and then completePayment, and saved instruments come from the
 * binding service. Card entry is refused, and no state is kept beyond the inherited processorType.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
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
import java.util.Map;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class AuthorizeProcessor extends BasePaymentProcessor {

    private static final String LOG_TAG = "AuthPayProc";

    public AuthorizeProcessor() {
        super(createCapabilities(), PaymentProcessorType.AUTHORIZE);
    }

    /**
     * Returns a fixed URL string rather than a readable name.
     */
    @Override
    public String getProcessorName() {
        return "https://pay.orderhub.example/paymentComplete";
    }

    /**
     * All eight capability flags are false; the object goes with the AUTHORIZE type to the base
     * constructor.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, false, false, false,
                false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    /**
     * A missing result or result list gives an empty list, and bindings whose toInstrument returns
     * null are dropped; the raw list is returned to fetchStoreInstruments.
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
        // The id is sent only for an instrument that is neither a placeholder nor offline,
        // otherwise null. Unlike createPaymentForm, a null instrument throws a
        // NullPointerException here before any request.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ?
                null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .flatMap(r -> queryStatus(storeId, orderId, r));
    }

    /**
     * The try-pay response is not read; because this runs inside flatMap, completePayment starts
     * only after tryPay succeeds, and a tryPay error skips it.
     */
    private static Single<String> queryStatus(String storeId, String orderId, TryPayResponse r) {
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, null);
    }

    @Override
    protected Single<PaymentForm> createPaymentForm(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrumentToUse) {
        // A null instrument is treated like a placeholder or offline one and sends no id.
        final String instrumentId = (paymentInstrumentToUse == null || paymentInstrumentToUse.isPlaceholder() || !paymentInstrumentToUse.isOnline())
                ? null : paymentInstrumentToUse.getId();
        // Each step runs only after the previous one emits, so a tryPay or parsing error reaches
        // the subscriber with no form.
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .map(AuthorizeProcessor::extractTryPayResponse)
                .flatMap(this::startAuthorizePayment);
    }

    private static TryPayResponseDto extractTryPayResponse(TryPayResponse envelope) {
        return envelope.result;
    }

    /**
     * Either field null or empty yields an EmptyResponseBody error before any parsing is tried.
     */
    private Single<PaymentForm> startAuthorizePayment(TryPayResponseDto tryPayResponseDto) {
        if (TextUtils.isEmpty(tryPayResponseDto.formUrl) || TextUtils.isEmpty(tryPayResponseDto.requestPayload)) {
            Logger.error(LOG_TAG, "missing formUrl or requestPayload");
            return Single.error(new EmptyResponseBody());
        }
        Map<String, String> paymentPayload;
        try {
            // The token's generic type makes the parser produce Map<String, String>; malformed
            // JSON is logged and returned as an error Single, not thrown.
            paymentPayload = JsonUtils.fromJson(tryPayResponseDto.requestPayload, new AuthorizeMapToken(this).getType());
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return Single.error(e);
        }
        return Single.just(paymentPayload)
                .map(res -> buildAuthorizeFormResult(tryPayResponseDto, res));
    }

    // Turns the payload map into url-encoded form data to post to the form URL.
    private static PaymentForm buildAuthorizeFormResult(TryPayResponseDto tryPayResponseDto, Map<String, String> res) {
        // Pairs are joined in the map's iteration order, with "&" before every pair but the first;
        // values are encoded, keys are not, so {a: "1 2", b: "x&y"} gives a=1+2&b=x%26y.
        String postData = "";

        for (Map.Entry<String, String> s : res.entrySet()) {
            if (!CodecUtils.isNullOrEmpty(postData)) {
                postData += "&";
            }
            try {
                postData += s.getKey() + "=" + URLEncoder.encode(s.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this catch is not reached in practice.
                e.printStackTrace();
            }
        }

        // redirectUrl is passed through from the try-pay result, and customForm is set after
        // construction, as GeideaProcessor also does.
        final PaymentForm result = new PaymentForm(tryPayResponseDto.formUrl, postData, tryPayResponseDto.redirectUrl);
        result.customForm = true;
        return result;
    }

    @Override
    protected Single<String> createPaymentWithInstrument(String storeId, String orderId, BigDecimal totalToPay, CardInfo newCardInfo) {
        // New-card payments are refused with an error Single rather than a thrown exception.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(CardInfo newCardInfo, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<Void> updateInstrument(PaymentInstrument instrumentToUpdate, String storeId) {
        // Sends null as the third updateBinding argument, where WorldNetProcessor sends
        // clientSideId.
        return Application.getComponent().getBindingService().updateBinding(instrumentToUpdate.getId(), storeId, null);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(String storeId) {
        return Application.getComponent().getBindingService().getBindings(storeId)
                .map(envelope -> extractBindings(envelope));
    }

    @Override
    public PaymentInstrument findInstrument(String url, String orderId) {
        // Returns null for every URL, so no instrument is resolved from a redirect.
        return null;
    }

    @Override
    protected Single<String> completePaymentForm(String url, String orderId, PaymentInstrument instrument) {
        // Sends the instrument's id when one is given and null otherwise.
        return Application.getComponent().getPaymentService().completePayment(url, orderId, instrument != null ? instrument.getId() : null);
    }

}
