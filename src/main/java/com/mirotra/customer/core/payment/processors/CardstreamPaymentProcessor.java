/*
 * Runs Cardstream payments as a web form. createPaymentForm asks the payment service to try the
 * payment, parses the returned JSON request payload into form fields, posts them to the returned
 * form address and wraps the HTML reply in a PaymentForm. findInstrument pulls a card reference
 * and a masked number out of HTML passed in as extData. completePaymentForm then sends that
 * instrument's id to complete-payment. Recurring payment chains try-pay and complete-payment,
 * while direct card payments and creating, updating or listing instruments fail with
 * NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Single;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;
import okhttp3.ResponseBody;

/**
 * Payment processor for Cardstream.
 */
public class CardstreamPaymentProcessor extends BasePaymentProcessor {

    /**
     * Tag used by the Logger calls in buildPaymentForm.
     */
    private static final String LOG_TAG = "CardstreamPaymentProcessor";

    private static ProcessorCapabilities createCapabilities() {
        // All eight capability flags are false.
        return new ProcessorCapabilities(false, false, false, false, false, false, false, false);
    }

    public CardstreamPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.CARDSTREAM);
    }

    @Override
    public String getProcessorName() {
        return "https://pay.uk-shop.example/paymentComplete";
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single createRecurringPayment(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // paymentInstrument must not be null here, unlike in createPaymentForm. Placeholder or
        // offline instruments send a null id.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .flatMap(envelope -> requestBinding(storeId, orderId, (TryPayResponse) envelope));
    }

    @Override
    protected Single createPaymentForm(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // A null instrument is accepted and, like a placeholder or offline one, sends a null id to
        // tryPay.
        String instrumentId = paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        // map extracts the DTO and flatMap starts the form post. A failure at any stage (network,
        // missing fields, bad JSON) reaches the subscriber as the Single's error.
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .map(envelope -> getTryPayResult((TryPayResponse) envelope))
                .flatMap(dto -> buildPaymentForm((TryPayResponseDto) dto));
    }

    @Override
    protected Single createPaymentWithInstrument(String storeId, String orderId, BigDecimal amount, CardInfo cardInfo) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createInstrumentRequest(CardInfo cardInfo, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single updateInstrument(PaymentInstrument instrument, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single fetchStoreInstruments(String storeId) {
        return Single.error(new NotSupportedException());
    }

    // Reads the card reference and the masked card number from the inputs of the returned HTML
    @Override
    public PaymentInstrument findInstrument(String storeId, String extData) {
        // Null or empty input returns null before any regex work.
        if (TextUtils.isEmpty(extData)) {
            return null;
        }

        String xref = null;
        // Case-insensitive search for the first input tag on one line that mentions xref. The tag
        // must have value=, one character, a double quote, letters/digits/underscores, one
        // character, a double quote, then the tag end. For example, input name=\"xref\"
        // value=\"AB12\" /> captures AB12, with the backslashes filling the single-character
        // slots.
        Pattern xrefPattern = Pattern.compile("input[^\\n\\r>]+?xref[^\\n\\r>]*?value=.\"([\\d\\w]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        Matcher xrefMatcher = xrefPattern.matcher(extData);
        if (xrefMatcher.find()) {
            try {
                xref = xrefMatcher.group(1);
            } catch (IllegalStateException ignore) {
            }
        }

        String cardNumberMask = null;
        // Same shape as the xref pattern, but the captured value may hold only digits and
        // asterisks, e.g. 1234****5678.
        Pattern cardNumberPattern = Pattern.compile("input[^\\n\\r>]+?cardNumberMask[^\\n\\r>]*?value=.\"([\\d\\*]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        Matcher cardNumberMatcher = cardNumberPattern.matcher(extData);
        if (cardNumberMatcher.find()) {
            try {
                cardNumberMask = cardNumberMatcher.group(1);
            } catch (IllegalStateException ignore) {
            }
        }

        // Only the reference is required; a missing mask still yields an instrument, with a null
        // mask.
        if (TextUtils.isEmpty(xref)) {
            return null;
        }

        // The reference becomes the instrument id, which completePaymentForm later sends to the
        // server.
        return PaymentInstrument.createWithProcessor(xref, PaymentProcessorType.CARDSTREAM, cardNumberMask, null);
    }

    @Override
    protected Single completePaymentForm(String storeId, String orderId, PaymentInstrument paymentInstrument) {
        // A null instrument completes the payment with a null id.
        String instrumentId = paymentInstrument == null ? null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentId);
    }

    private static Single requestBinding(String storeId, String orderId, TryPayResponse envelope) {
        // The try-pay response is not read; completion is sent with null as its third argument.
        String instrumentExtData = null;
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentExtData);
    }

    private static TryPayResponseDto getTryPayResult(TryPayResponse envelope) {
        return envelope.result;
    }

    private Single buildPaymentForm(TryPayResponseDto dto) {
        // Both fields are needed: formUrl is the post target and requestPayload holds the form
        // fields. If either is empty, the Single fails with EmptyResponseBody before any request
        // is made.
        if (TextUtils.isEmpty(dto.formUrl) || TextUtils.isEmpty(dto.requestPayload)) {
            Logger.error(LOG_TAG, "missing formUrl or requestPayload");
            return Single.error(new EmptyResponseBody());
        }

        // The TypeToken captures Map<String, String>, so Gson parses the payload as a flat JSON
        // object of string values, e.g. {"amount":"100"} becomes one field named amount.
        Type reflectionType = new TypeToken<Map<String, String>>() {
        }.getType();
        Map formFields = null;
        try {
            formFields = JsonUtils.fromJson(dto.requestPayload, reflectionType);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return Single.error(e);
        }

        // The HTML reply to the posted form becomes the PaymentForm content. The form and redirect
        // addresses still come from the try-pay DTO.
        return Application.getComponent()
                .getHttpService()
                .postForm(dto.formUrl, formFields)
                .map(body -> readBody((ResponseBody) body))
                .map(response -> buildWebForm(dto, (String) response));
    }

    /**
     * string() reads and consumes the whole body. On IOException the error is logged and null is
     * returned, so the PaymentForm gets null content instead of the Single failing.
     */
    private static String readBody(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Arguments are the form address, the HTML content and the redirect address.
     */
    private static PaymentForm buildWebForm(TryPayResponseDto dto, String response) {
        return new PaymentForm(
                dto.formUrl,
                response,
                dto.redirectUrl);
    }

}
