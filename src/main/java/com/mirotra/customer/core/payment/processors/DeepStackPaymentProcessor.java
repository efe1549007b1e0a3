/*
 * Card processor that saves a card as a stored binding on the backend and later charges that
 * binding as a recurring payment. It supports no web form and does not list store instruments from
 * the server. Card saving runs from createInstrumentRequest through the binding service into
 * toPaymentInstrument. Charging runs from createRecurringPayment through tryPay and then
 * completePayment, so the two network calls happen in that order. Form payments, direct card
 * payments and instrument listing fail at once with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import com.mirotra.customer.core.payment.network.response.BindingResponse;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;
import rx.Single;

public class DeepStackPaymentProcessor extends BasePaymentProcessor {

    public DeepStackPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.DEEP_STACK);
    }

    /**
     * Each flag gets a named local so the positional constructor call stays readable. The argument
     * order must match the ProcessorCapabilities constructor. Here tokenization, tips and delivery
     * price are on, and client bindings are off.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static ProcessorCapabilities createCapabilities() {
        boolean compositePaymentSupported = false;
        boolean clientBindingsSupported = false;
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
     * Turns the binding returned by createBinding into an instrument. When the backend leaves
     * maskedPan null or empty, the masked number of the entered card fills it before conversion,
     * so the instrument can still show the card. The DTO inside the response is changed in place.
     * The default flag comes from the card info, not from the response.
     */
    @NonNull
    private static PaymentInstrument toPaymentInstrument(@NonNull CardInfo cardInfo, BindingResponse responseEnvelope) {
        BindingResponseDto binding = responseEnvelope.result;

        if (TextUtils.isEmpty(binding.maskedPan))
            binding.maskedPan = cardInfo.getMaskedPan();

        PaymentInstrument instrument = binding.toPaymentInstrument();
        instrument.isDefault = cardInfo.isDefault;
        return instrument;
    }


    /**
     * Second step of a recurring payment. It asks the payment service to complete the order
     * identified by store and order id, passing a null instrument id. The try-pay envelope only
     * chains this call after tryPay.
     */
    @NonNull
    private static Single queryPaymentStatus(@NonNull String storeId, @NonNull String orderId, @NonNull TryPayResponse responseEnvelope) {
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, null);
    }


    /**
     * Returns a constant completion URL string, not a display name.
     */
    @Override
    public String getProcessorName() {
        return "https://pay.vendor-uk.example/paymentComplete";
    }


    /**
     * There is no local lookup: any store id and instrument id give null.
     */
    @Override
    public PaymentInstrument findInstrument(String selectedStoreId, String instrumentId) {
        return null;
    }


    /**
     * Stand-alone mode: payment runs without a web form, which matches createPaymentForm failing.
     */
    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.STAND_ALONE;
    }


    @NonNull
    @Override
    protected Single createRecurringPayment(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument instrument) {
        // Placeholder and offline instruments are not sent, and tryPay then gets a null instrument
        // id. Example: an online, non-placeholder instrument with id 42 is charged as 42; the same
        // instrument marked offline is sent as null.
        boolean instrumentApplicable = !instrument.isPlaceholder() && instrument.isOnline();

        // Because of flatMap, completePayment starts only after tryPay succeeds. A tryPay error
        // skips completePayment and goes straight to the subscriber.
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
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(@NonNull CardInfo cardInfo, @NonNull String storeId) {
        // The guid is created when this method is called, not on subscription. Resubscribing the
        // returned Single therefore resends the same guid.
        String cardGuid = UUID.randomUUID().toString();

        return Application.getComponent()
                .getBindingService()
                .createBinding(cardInfo, storeId, cardGuid)
                .map(response -> toPaymentInstrument(cardInfo, response));
    }


    /**
     * Updates the saved binding by its id and store, with null as the third argument.
     */
    @NonNull
    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument savedInstrument, @NonNull String storeId) {
        return Application.getComponent()
                .getBindingService()
                .updateBinding(savedInstrument.getId(), storeId, null);
    }


    /**
     * This processor does not list stored instruments from the server.
     */
    @NonNull
    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(@NonNull String m_RestaurantId) {
        return Single.error(new NotSupportedException());
    }

}
