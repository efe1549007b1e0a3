/*
 * Connects the BluePay processor type to the shared payment and binding services as a stand-alone
 * processor. Only recurring payments and card binding are implemented. The other payment and
 * instrument requests return Singles that fail with NotSupportedException, and findInstrument
 * returns null. A recurring payment is two chained server calls, try-pay and then
 * complete-payment. Binding a card sends the card details and maps the reply to a
 * PaymentInstrument.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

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

public class BluePayPaymentProcessor extends BasePaymentProcessor {


    /**
     * Eight positional flags for the base class; here the second, third and fourth are true and
     * the rest are false.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, true, true, false, false, false, false);
    }

    public BluePayPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.BLUE_PAY);
    }


    @Override
    public String getProcessorName() {
        // Returns a constant address string, the same one the Cardstream processor returns, rather
        // than a display name.
        return "https://pay.uk-shop.example/paymentComplete";
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }

    @Override
    protected Single createRecurringPayment(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // paymentInstrument must not be null here. A placeholder or offline instrument sends a
        // null id, so try-pay runs without a stored instrument.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        // The completion call is subscribed only after tryPay emits, so an error from tryPay ends
        // the chain without completing the payment.
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .flatMap(envelope -> requestBinding(storeId, orderId, (TryPayResponse) envelope));
    }

    @Override
    protected Single createPaymentForm(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // The failure is delivered through the Single's error channel, so callers see it when they
        // subscribe rather than as a thrown exception.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createPaymentWithInstrument(String storeId, String orderId, BigDecimal amount, CardInfo cardInfo) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createInstrumentRequest(CardInfo cardInfo, String storeId) {
        // The UUID is computed once, when this Single is assembled, so resubscribing to the
        // returned Single reuses the same value.
        return Application.getComponent()
                .getBindingService()
                .createBinding(cardInfo, storeId, UUID.randomUUID().toString())
                .map(envelope -> toPaymentInstrument(cardInfo, (BindingResponse) envelope));
    }

    @Override
    protected Single updateInstrument(PaymentInstrument instrument, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single fetchStoreInstruments(String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(String storeId, String extData) {
        return null;
    }

    @Override
    protected Single completePaymentForm(String storeId, String orderId, PaymentInstrument paymentInstrument) {
        return Single.error(new NotSupportedException());
    }


    /**
     * Mutates the response DTO in place. A null or empty masked PAN from the server is replaced by
     * the entered card's mask before conversion. isDefault is always taken from the entered card,
     * never from the server.
     */
    private static PaymentInstrument toPaymentInstrument(CardInfo cardInfo, BindingResponse envelope) {
        BindingResponseDto dto = envelope.result;
        if (TextUtils.isEmpty(dto.maskedPan)) {
            dto.maskedPan = cardInfo.getMaskedPan();
        }
        PaymentInstrument instrument = dto.toInstrument();
        instrument.isDefault = cardInfo.isDefault;
        return instrument;
    }

    /**
     * The try-pay response is not read; completePayment receives null as its third argument.
     */
    private static Single requestBinding(String storeId, String orderId, TryPayResponse envelope) {
        String paymentData = null;
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, paymentData);
    }

}
