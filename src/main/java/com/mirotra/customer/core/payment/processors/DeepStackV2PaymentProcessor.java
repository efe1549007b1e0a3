/*
 * Card processor that charges a card by sending its raw details in the try-pay request. If the
 * backend returns a binding, that binding becomes a reusable instrument. A saved instrument is
 * later charged with tryPay followed by completePayment. Its capabilities add client bindings to
 * tokenization, tips and delivery price, and its mode is after-payment. Binding creation, binding
 * updates, instrument listing and web forms all fail with NotSupportedException, so
 * createPaymentWithInstrument is the only path here that produces an instrument.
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
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;

import java.math.BigDecimal;
import java.util.List;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;
import rx.Single;

public class DeepStackV2PaymentProcessor extends BasePaymentProcessor {

    /**
     * JSON object for one card, filled by String.format in this order: number, CVN, expiry month,
     * expiry year, postal code, address, name. Each value goes in through %s, so a null field
     * shows up as the text null inside the quotes.
     */
    private static final String CARD_DATA_TEMPLATE = "{ \"Number\":\"%s\", \"CVN\":\"%s\", \"ExpiryMonth\":\"%s\", \"ExpiryYear\":\"%s\", \"CardholderPostalCode\":\"%s\", \"CardholderAddress\":\"%s\", \"CardholderName\":\"%s\" }";

    public DeepStackV2PaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.DEEP_STACK_V2);
    }


    /**
     * The argument order must match the ProcessorCapabilities constructor. Unlike the first
     * DeepStack processor, client bindings are on as well as tokenization, tips and delivery
     * price.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static ProcessorCapabilities createCapabilities() {
        boolean compositePaymentSupported = false;
        boolean clientBindingsSupported = true;
        boolean instrumentTokenizationSupported = true;
        boolean manualPaymentSupported = false;
        boolean browserPaymentSupported = false;
        boolean externalPaymentSupported = false;
        boolean tipsSupported = true;
        boolean deliveryPriceSupported = true;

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
     * Completes the order by store and order id with a null instrument id. The try-pay envelope
     * only sequences this call after tryPay.
     */
    @NonNull
    private static Single queryPaymentStatus(@NonNull String storeId, @NonNull String orderId, @NonNull TryPayResponse responseEnvelope) {
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, null);
    }


    /**
     * Builds an instrument from the binding inside a try-pay result, or returns null when the
     * result has no binding. maskedPan is always overwritten with the card's own masked number
     * before conversion. The default flag is copied from the card info.
     */
    @Nullable
    private static PaymentInstrument toCardPaymentInstrument(@NonNull CardInfo cardInfo, @NonNull TryPayResponse responseEnvelope) {
        TryPayResponseDto tryPayResponseDto = responseEnvelope.result;
        if (tryPayResponseDto.binding != null) {
            tryPayResponseDto.binding.maskedPan = cardInfo.getMaskedPan();

            PaymentInstrument instrument = tryPayResponseDto.binding.toPaymentInstrument();
            instrument.isDefault = cardInfo.isDefault;

            return instrument;
        }

        return null;
    }


    /**
     * Returns a constant completion URL string, not a display name.
     */
    @Override
    public String getProcessorName() {
        return "https://pay.vendor-uk.example/paymentComplete";
    }


    /**
     * After-payment mode: the instrument comes out of the first payment, as
     * createPaymentWithInstrument shows.
     */
    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.AFTER_PAYMENT;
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
        // Placeholder and offline instruments are not sent; tryPay then receives a null instrument
        // id and completePayment follows only on success.
        boolean instrumentApplicable = !instrument.isPlaceholder() && instrument.isOnline();

        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentApplicable ? instrument.getId() : null, null)
                .flatMap(responseEnvelope -> queryPaymentStatus(storeId, orderId, responseEnvelope));
    }


    @NonNull
    @Override
    protected Single<PaymentForm> createPaymentForm(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @Nullable PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

    @NonNull
    @Override
    protected Single completePaymentForm(@NonNull String storeId, @NonNull String orderId, @Nullable PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single createPaymentWithInstrument(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @NonNull CardInfo cardInfo) {

        // The card fields are written into the JSON template once, when this method is called.
        String cardDataString = String.format(CARD_DATA_TEMPLATE, cardInfo.cardNumber, cardInfo.cvn,
                cardInfo.expirationMonth, cardInfo.expirationYear, cardInfo.postalCode, cardInfo.address, cardInfo.fullName);

        // tryPay gets no instrument id and takes the card JSON as its last argument. The mapped
        // result is the saved instrument or null, not a payment status, and no completePayment
        // call follows in this chain.
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, null, cardDataString)
                .map(tryPayEnvelope -> toCardPaymentInstrument(cardInfo, tryPayEnvelope));
    }


    /**
     * Bindings come only from a payment, so a stand-alone binding request is rejected.
     */
    @NonNull
    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(@NonNull CardInfo cardInfo, @NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument savedInstrument, @NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(@NonNull String m_RestaurantId) {
        return Single.error(new NotSupportedException());
    }

}
