/*
 * Web-form processor. tryPay returns a form URL and a JSON request payload, and these become a
 * URL-encoded POST form for the caller to submit; completePaymentForm then asks the backend to
 * finish the order. The form flow runs createPaymentForm, extractTryPayResponse,
 * startWebFormPayment and buildFormPaymentRequest, each feeding the next. Saved instruments are
 * listed from the binding service and can be charged directly through tryPay and completePayment.
 * All capability flags are off. Direct card payment and binding creation fail with
 * NotSupportedException.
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
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;
import rx.Single;

public class MyPosPaymentProcessor extends BasePaymentProcessor {

    /**
     * Log tag for the error logged when a form response lacks its URL or payload.
     */
    private static final String TAG = "MyPosPaymentProcessor";

    public MyPosPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.MY_POS);
    }

    /**
     * Every flag is false for this processor. The argument order must match the
     * ProcessorCapabilities constructor.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static ProcessorCapabilities createCapabilities() {
        boolean compositePaymentSupported = false;
        boolean clientBindingsSupported = false;
        boolean instrumentTokenizationSupported = false;
        boolean manualPaymentSupported = false;
        boolean browserPaymentSupported = false;
        boolean externalPaymentSupported = false;
        boolean tipsSupported = false;
        boolean deliveryPriceSupported = false;

        return new ProcessorCapabilities(
                compositePaymentSupported,
                clientBindingsSupported,
                instrumentTokenizationSupported,
                manualPaymentSupported,
                browserPaymentSupported,
                externalPaymentSupported,
                tipsSupported,
                deliveryPriceSupported
        );
    }


    /**
     * Converts a bindings response into instruments, skipping DTOs that convert to null. A null
     * result or a null results list gives an empty list instead of an error. Example: three DTOs,
     * one of which converts to null, give two instruments in server order.
     */
    @NonNull
    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        final List<PaymentInstrument> instruments = new ArrayList<>();

        if (bindingsResponse.result != null && bindingsResponse.result.results != null) {
            for (BindingResponseDto dto : bindingsResponse.result.results) {
                PaymentInstrument instrument = dto.toPaymentInstrument();
                if (instrument != null) {
                    instruments.add(instrument);
                }
            }
        }

        return instruments;
    }


    /**
     * Completes the order by store and order id with a null instrument id, chained after tryPay in
     * createRecurringPayment.
     */
    @NonNull
    private static Single queryPaymentStatus(@NonNull String storeId, @NonNull String orderId, @NonNull TryPayResponse responseEnvelope) {
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, null);
    }


    /**
     * Unwraps the DTO so the next step can read formUrl, requestPayload and redirectUrl.
     */
    @NonNull
    private static TryPayResponseDto extractTryPayResponse(@NonNull TryPayResponse envelope) {
        return envelope.result;
    }


    /**
     * Joins the map entries as key=value pairs separated by &, in the map's iteration order.
     * Values are URL-encoded as UTF-8; keys are used as they are. The separator is added before
     * every entry except the first, which is detected by the payload still being empty. Example:
     * {amount: "10 00", ref: "a&b"} gives amount=10+00&ref=a%26b.
     */
    @NonNull
    private static PaymentForm buildFormPaymentRequest(@NonNull TryPayResponseDto dto, @NonNull Map<String, String> data) {
        // compose Url-encoded representation
        String payload = "";
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (!CodecUtils.isNullOrEmpty(payload)) {
                payload = payload + "&";
            }
            String encodedValue = "";
            try {
                encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                payload = payload + entry.getKey() + "=" + encodedValue;
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }

        // The form carries the URL and redirect URL from the same try-pay response, plus the
        // encoded body.
        PaymentForm form = new PaymentForm(dto.formUrl, payload, dto.redirectUrl);
        // the payload is submitted as form data
        form.isPost = true;
        return form;
    }


    @Override
    public String getProcessorName() {
        return "https://pay.vendor-uk.example/paymentComplete";
    }


    /**
     * Web-form mode: createPaymentForm builds the page and completePaymentForm finishes the order.
     */
    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }


    /**
     * Any store id and instrument id give null; there is no local lookup.
     */
    @Override
    public PaymentInstrument findInstrument(String selectedStoreId, String instrumentId) {
        return null;
    }


    @NonNull
    @Override
    protected Single createRecurringPayment(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument instrument) {
        // Placeholder and offline instruments are not sent; tryPay then gets a null instrument id.
        boolean instrumentApplicable = !instrument.isPlaceholder() && instrument.isOnline();

        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentApplicable ? instrument.getId() : null, null)
                .flatMap(responseEnvelope -> queryPaymentStatus(storeId, orderId, responseEnvelope));
    }


    @NonNull
    @Override
    protected Single<PaymentForm> createPaymentForm(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @Nullable PaymentInstrument instrument) {
        // The rule is the same as for recurring payments, but a null instrument also counts as not
        // applicable, so a form payment can start without a saved card.
        boolean instrumentApplicable = instrument != null && !instrument.isPlaceholder() && instrument.isOnline();

        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentApplicable ? instrument.getId() : null, null)
                .map(MyPosPaymentProcessor::extractTryPayResponse)
                .flatMap(this::startWebFormPayment);
    }


    /**
     * Checks and parses the try-pay DTO. A null or empty formUrl or requestPayload is logged and
     * returned as an EmptyResponseBody error. A payload that is not valid JSON returns the
     * JsonSyntaxException as the error. Otherwise the payload, a JSON object of string fields,
     * becomes the map that buildFormPaymentRequest encodes.
     */
    private Single<PaymentForm> startWebFormPayment(@NonNull TryPayResponseDto tryPayResponse) {
        if (TextUtils.isEmpty(tryPayResponse.formUrl) || TextUtils.isEmpty(tryPayResponse.requestPayload)) {
            Logger.error(TAG, "missing formUrl or requestPayload");
            EmptyResponseBody throwable = new EmptyResponseBody();
            return Single.error(throwable);
        }

        Map<String, String> data;
        try {
            // The TypeToken subclass keeps the generic Map<String, String> type for the parser,
            // which a plain Map.class would lose to erasure.
            Type type = new MapTypeToken(this).getType();
            data = JsonUtils.fromJson(tryPayResponse.requestPayload, type);
        }
        catch (JsonSyntaxException ex) {
            Logger.logException(ex);
            return Single.error(ex);
        }

        return Single.just(data)
                .map(data2 -> buildFormPaymentRequest(tryPayResponse, data2));
    }


    @NonNull
    @Override
    protected Single completePaymentForm(@NonNull String storeId, @NonNull String orderId, @Nullable PaymentInstrument instrument) {
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, instrument != null ? instrument.getId() : null);
    }


    @NonNull
    @Override
    protected Single createPaymentWithInstrument(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @NonNull CardInfo cardInfo) {
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(@NonNull CardInfo cardInfo, @NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }


    /**
     * Updates the saved binding by id and store, with null as the third argument.
     */
    @NonNull
    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument savedInstrument, @NonNull String storeId) {
        return Application.getComponent()
                .getBindingService()
                .updateBinding(savedInstrument.getId(), storeId, null);
    }


    /**
     * Loads the store's bindings and maps them through extractInstruments, so an empty or missing
     * result gives an empty list.
     */
    @NonNull
    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(@NonNull String storeId) {
        return Application.getComponent()
                .getBindingService()
                .getBindings(storeId)
                .map(MyPosPaymentProcessor::extractInstruments);
    }

}
