/*
 * Pays with a freshly entered card for the OPTOMANY processor type. The card fields are formatted
 * into a JSON string and sent as the last tryPay argument. Any binding the server returns then
 * becomes a PaymentInstrument. Recurring charges chain tryPay into completePayment. Every other
 * operation fails with NotSupportedException, except findInstrument, which returns null. The
 * reported mode is AFTER_PAYMENT, and there is no separate add-card call because the instrument
 * comes from the payment response.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

import java.math.BigDecimal;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class OptomanyPaymentProcessor extends BasePaymentProcessor {

    public OptomanyPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.OPTOMANY);
    }

    /**
     * Returns null when the payment response has no binding, and the Single then emits null
     * instead of failing. Otherwise it overwrites the DTO's maskedPan with card.maskNumber(0, 4),
     * whatever the server sent, and copies isDefault from the card.
     */
    private static PaymentInstrument extractBindingInstrument(@NonNull CardInfo card, @NonNull TryPayResponse tryPayResult) {
        BindingResponseDto bindingDto = tryPayResult.result.binding;
        if(bindingDto == null) {
            return null;
        }

        bindingDto.maskedPan = card.maskNumber(0, 4);
        PaymentInstrument instrument = bindingDto.toPaymentInstrument();
        instrument.isDefault = card.isDefault;
        return instrument;
    }

    private static ProcessorCapabilities createCapabilities() {
        // Only the third of the eight capability flags is true.
        return new ProcessorCapabilities(false, false, true,
                false, false, false, false, false);
    }

    /**
     * Completes the order with a null instrument id once tryPay has succeeded.
     */
    private static Single createBindingRequest(@NonNull String orderId,
                                                @NonNull String customerId,
                                                @NonNull TryPayResponse reenvelope) {
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    /**
     * Four placeholders are filled in order: number, CVN, expiry month and expiry year. Example:
     * month 09 and year 27 give "ExpiryMonth":"09", "ExpiryYear":"27".
     */
    private static final String CARD_FORM_TEMPLATE = "{ \"Number\":\"%s\", \"CVN\":\"%s\", \"ExpiryMonth\":\"%s\", \"ExpiryYear\":\"%s\" }";

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.AFTER_PAYMENT;
    }

    @Override
    protected Single createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // Non-placeholder, online instruments send their id; all others send null.
        String rebillId = (rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // completePayment waits for tryPay, and a tryPay error skips it. The cast is needed
        // because Single is raw.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null)
                .flatMap((result) -> createBindingRequest(orderId, customerId, (TryPayResponse) result));
    }

    @Override
    protected Single createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createPaymentWithInstrument(@NonNull String orderId,
                                                  @NonNull String customerId,
                                                  @NonNull BigDecimal amount,
                                                  @NonNull CardInfo card) {
        // No rebill id is sent; the card itself travels as the JSON string. String.format renders
        // a null field as the text null.
        String cardForm = String.format(CARD_FORM_TEMPLATE, card.cardNumber, card.cvn, card.expirationMonth, card.expirationYear);
        // The response is mapped to the bound instrument, or to null if no binding came back.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, null, cardForm)
                .map((result) -> extractBindingInstrument(card, (TryPayResponse) result));
    }

    @Override
    protected Single createInstrumentRequest(@NonNull CardInfo cardInfo, @Nullable String label) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument instrument, String title) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single fetchStoreInstruments(@NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String deeplink, @Nullable String processorId) {
        // Always returns null for any deeplink.
        return null;
    }

    @Override
    protected Single completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @NonNull PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed completion-page URL string.
        return "https://payments-uk.example/paymentComplete";
    }
}
