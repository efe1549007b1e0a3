/*
 * Implements a stand-alone card flow for the E_WAY processor type. Cards are added as bindings,
 * and recurring charges chain tryPay into completePayment. createInstrumentRequest sends the card
 * and label to the binding service. It then turns the returned binding into a PaymentInstrument,
 * filling in the masked number and default flag from the entered card. Web forms, direct card
 * payment, listing, renaming and form completion all end in NotSupportedException, and
 * findInstrument returns null for any link.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

import java.math.BigDecimal;
import java.util.UUID;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.BindingResponse;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class EWayPaymentProcessor extends BasePaymentProcessor {

    public EWayPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.E_WAY);
    }

    /**
     * Of the eight capability flags, the second through fifth are true.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, true,
                true, true, false, false, false);
    }

    /**
     * Edits the response DTO in place. If the server's maskedPan is null or empty, the card's own
     * masked number fills it, so the instrument carries a masked number whenever CardInfo has one.
     * isDefault is then set from the card, replacing whatever toPaymentInstrument produced.
     */
    private static PaymentInstrument toBindingInstrument(@NonNull CardInfo card, @NonNull BindingResponse envelope) {
        BindingResponseDto bindingDto = envelope.result;
        if(TextUtils.isEmpty(bindingDto.maskedPan)) {
            bindingDto.maskedPan = card.getMaskedPan();
        }
        PaymentInstrument instrument = bindingDto.toPaymentInstrument();
        instrument.isDefault = card.isDefault;
        return instrument;
    }

    /**
     * Completes the order with a null instrument id, running only after the preceding tryPay has
     * emitted.
     */
    private static Single createBindingRequest(@NonNull String orderId,
                                                @NonNull String customerId,
                                                @NonNull TryPayResponse reenvelope) {
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }

    @Override
    protected Single createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // Example: a placeholder instrument or an offline one sends null, while an online,
        // non-placeholder instrument with id b1 sends b1.
        String rebillId = (rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // A tryPay error ends the chain before completePayment; the cast is needed because Single
        // is raw.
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
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createInstrumentRequest(@NonNull CardInfo cardInfo, @Nullable String label) {
        // Each call sends a new random UUID as the third argument, so a retried call carries a
        // different value. The binding response is mapped to an instrument using the entered card.
        return Application.getComponent().getBindingService().createBinding(cardInfo, label, UUID.randomUUID().toString())
                .map((envelope) -> toBindingInstrument(cardInfo, (BindingResponse) envelope));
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
        // Always returns null, whatever the deeplink.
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
