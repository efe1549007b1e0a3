/*
 * Runs a web-form payment for the BCC_KZ_BANK processor type in two network hops. First, tryPay
 * returns a form URL and a JSON payload. Then createFormRequest decodes that payload into form
 * fields, POSTs them to the form URL and wraps the returned page text in a PaymentForm. Recurring
 * charges chain tryPay into completePayment, and form completion can forward the chosen
 * instrument's id. Stored bindings can be listed and renamed, while direct card payment and adding
 * cards fail with NotSupportedException. PaymentMapTypeToken supplies the generic Map type that
 * Gson needs to decode the payload.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import okhttp3.ResponseBody;

import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class BccKzPaymentProcessor extends BasePaymentProcessor {

    private static final String LOG_TAG = "BccKzPaymentProcessor";

    public BccKzPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.BCC_KZ_BANK);
    }

    /**
     * All eight capability flags are false for this processor.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, false, false,
                false, false, false, false, false);
    }

    /**
     * Keeps, in order, the DTOs that convert to a non-null instrument. A missing result or a
     * missing list yields an empty list.
     */
    private static List<PaymentInstrument> extractBindings(@NonNull GetPaymentProcessorBindingsResponse response) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        if (response.result != null && response.result.results != null) {
            for (BindingResponseDto bindingDto : response.result.results) {
                PaymentInstrument instrument = bindingDto.toPaymentInstrument();
                if (instrument != null) {
                    instruments.add(instrument);
                }
            }
        }
        return instruments;
    }

    /**
     * Completes the order with a null instrument id and is chained after tryPay, so it runs only
     * after tryPay succeeds.
     */
    private static Single createBindingRequest(@NonNull String orderId,
                                                @NonNull String customerId,
                                                @NonNull TryPayResponse reenvelope) {
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    /**
     * Unwraps the DTO so that createFormRequest can read formUrl, requestPayload and redirectUrl
     * from it.
     */
    private static TryPayResponseDto extractTryPayResult(@NonNull TryPayResponse envelope) {
        return envelope.result;
    }

    /**
     * OkHttp's string() reads the whole body and closes it, so the body can be read only once. An
     * IOException is logged and becomes null content rather than an error in the chain.
     */
    private static String readBodyString(@NonNull ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Uses the fetched page as inline content together with the tryPay URLs; the content may be
     * null after a failed read.
     */
    private static PaymentForm toFormResult(@NonNull TryPayResponseDto tryPayResponse, @Nullable String formContent) {
        return new PaymentForm(tryPayResponse.formUrl, formContent, tryPayResponse.redirectUrl);
    }

    // Posts the payload returned by the server to the bank's form URL and wraps the returned page
    private Single createFormRequest(@NonNull TryPayResponseDto tryPayResponse) {
        // The POST needs both values. If either is null or empty, the chain fails with
        // EmptyResponseBody before any request is sent.
        if (TextUtils.isEmpty(tryPayResponse.formUrl) || TextUtils.isEmpty(tryPayResponse.requestPayload)) {
            Logger.error(LOG_TAG, "missing formUrl or requestPayload");
            return Single.error(new EmptyResponseBody());
        }

        // The TypeToken subclass records Map<String, String> as its generic supertype. Gson needs
        // this because a plain Map class loses the key and value types.
        Type mapType = new PaymentMapTypeToken(BccKzPaymentProcessor.this).getType();
        Map<String, String> formFields = null;
        try {
            // Example: the payload {"a":"1","b":"2"} becomes two form fields, a=1 and b=2.
            // Malformed JSON is logged and returned as the Single's error instead of being thrown.
            formFields = (Map<String, String>) JsonUtils.fromJson(tryPayResponse.requestPayload, mapType);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return Single.error(e);
        }
        // The repository POSTs the fields to formUrl, and the body is read as text and then
        // combined with the tryPay data, so redirectUrl in the result still comes from tryPay.
        return Application.getComponent().getBccKzRepository().getForm(tryPayResponse.formUrl, formFields)
                .map((body) -> readBodyString((ResponseBody) body))
                .map((formContent) -> toFormResult(tryPayResponse, (String) formContent));
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // The id is sent only for a non-placeholder, online instrument; otherwise null is sent.
        String rebillId = (rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // completePayment starts only after tryPay succeeds. The casts exist because Single is
        // raw, so the lambdas receive Object.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null)
                .flatMap((result) -> createBindingRequest(orderId, customerId, (TryPayResponse) result));
    }

    @Override
    protected Single createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        // Same rebill rule as above, with a null instrument also giving null.
        String rebillId = (rebillInstrument == null || rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // The form is not built directly from tryPay: flatMap starts a second request, so the
        // PaymentForm arrives only after the bank page has been fetched.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null)
                .map((result) -> extractTryPayResult((TryPayResponse) result))
                .flatMap((tryPayResponse) -> createFormRequest((TryPayResponseDto) tryPayResponse));
    }

    @Override
    protected Single createPaymentWithInstrument(@NonNull String orderId,
                                                  @NonNull String customerId,
                                                  @NonNull BigDecimal amount,
                                                  @NonNull CardInfo card) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createInstrumentRequest(@NonNull CardInfo cardInfo, @Nullable String label) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument instrument, String title) {
        // Renames the binding by id through the binding service; the third argument is always null
        // here.
        return Application.getComponent().getBindingService().updateBinding(instrument.getId(), title, null);
    }

    @Override
    protected Single fetchStoreInstruments(@NonNull String storeId) {
        // Lists the store's bindings and filters them through extractBindings.
        return Application.getComponent().getBindingService().getBindings(storeId).map((response) -> extractBindings((GetPaymentProcessorBindingsResponse) response));
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String deeplink, @Nullable String processorId) {
        // Always returns null for any deeplink.
        return null;
    }

    @Override
    protected Single completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @Nullable PaymentInstrument instrument) {
        // Forwards the instrument's id when an instrument is given; a null instrument completes
        // with a null id.
        String instrumentId = (instrument != null) ? instrument.getId() : null;
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, instrumentId);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed completion-page URL string.
        return "https://payments-ru.example/paymentComplete";
    }
}
