/*
 * Connects the payment and binding services to a web-form payment flow for the ALPHA_BANK
 * processor type. A payment starts with tryPay, and the result becomes a PaymentForm holding the
 * form and redirect URLs for the UI to open. Form completion and recurring charges then call
 * completePayment. Saved bindings can be listed per store and renamed, while direct card payment
 * and adding cards fail with NotSupportedException. Each network call goes through
 * Application.getComponent(), so that component must be ready before any method here runs.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class AlphaBankPaymentProcessor extends BasePaymentProcessor {

    public AlphaBankPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.ALPHA_BANK);
    }

    /**
     * Eight capability flags for the base constructor; only the second is true.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, false,
                false, false, false, false, false);
    }

    /**
     * Keeps the DTOs that convert to a non-null instrument, in their original order. A null result
     * or a null results list gives an empty list, never null.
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
     * Completes the order with a null instrument id. It is chained after tryPay, so it runs only
     * once tryPay has emitted.
     */
    private static Single createBindingRequest(@NonNull String orderId,
                                                @NonNull String customerId,
                                                @NonNull TryPayResponse reenvelope) {
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    /**
     * Copies formUrl and redirectUrl from the envelope's result into a PaymentForm with no inline
     * content, so the page must be loaded from formUrl.
     */
    private static PaymentForm toFormResult(@NonNull TryPayResponse envelope) {
        return new PaymentForm(envelope.result.formUrl, null, envelope.result.redirectUrl);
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
        // The id is sent only for a real, online instrument. For example, a placeholder sends
        // null, and so does an offline card with id b1.
        String rebillId = (rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // completePayment waits for tryPay to succeed, and a tryPay error skips it and reaches the
        // subscriber. The cast is needed because Single is used raw, so the lambda parameter is an
        // Object.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null)
                .flatMap((result) -> createBindingRequest(orderId, customerId, (TryPayResponse) result));
    }

    @Override
    protected Single createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        // Same rebill rule as recurring payments, except that a null instrument also gives a null
        // id.
        String rebillId = (rebillInstrument == null || rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // The last tryPay argument is a JSON string that sets hidegpaybutton to true. The envelope
        // is then mapped straight to a PaymentForm.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, "{\"hidegpaybutton\" : true}").map((result) -> toFormResult((TryPayResponse) result));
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
        // Renames the binding with this instrument's id through the binding service; the third
        // argument is always null here.
        return Application.getComponent().getBindingService().updateBinding(instrument.getId(), title, null);
    }

    @Override
    protected Single fetchStoreInstruments(@NonNull String storeId) {
        // Fetches the store's bindings and converts them through extractBindings.
        return Application.getComponent().getBindingService().getBindings(storeId).map((response) -> extractBindings((GetPaymentProcessorBindingsResponse) response));
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String deeplink, @Nullable String processorId) {
        // Always returns null, whatever the deeplink.
        return null;
    }

    @Override
    protected Single completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @NonNull PaymentInstrument instrument) {
        // Completes with a null instrument id, whichever instrument is passed.
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed completion-page URL string.
        return "https://payments-ru.example/paymentComplete";
    }
}
