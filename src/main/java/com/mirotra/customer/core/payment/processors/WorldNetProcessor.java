/*
 * Handles payments without a web form: the mode is STAND_ALONE and the form steps return
 * NotSupportedException errors. New cards are registered through createBinding, and the response
 * becomes an instrument whose masked number and default flag come partly from the local CardInfo.
 * Recurring payments call tryPay with the saved instrument and then completePayment, and updates
 * send clientSideId. Listing a store's instruments is not supported.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.CardInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.BindingResponse;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class WorldNetProcessor extends BasePaymentProcessor {

    public WorldNetProcessor() {
        super(createCapabilities(), PaymentProcessorType.WORLD_NET);
    }

    private static ProcessorCapabilities createCapabilities() {
        // Only the second of the eight capability flags is true.
        return new ProcessorCapabilities(false, true, false, false,
                false, false, false, false);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed URL string, the same one TraknPayProcessor returns.
        return "https://pay.uk.orderhub.example/paymentComplete";
    }

    @Override
    public PaymentMode getPaymentMode() {
        // The other processors here return WEB_FORM.
        return PaymentMode.STAND_ALONE;
    }

    @Override
    protected Single<String> createRecurringPayment(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrument) {
        // A placeholder or offline instrument sends no id; a null instrument throws a
        // NullPointerException here.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ?
                null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, instrumentId, null)
                .flatMap(r -> queryStatus(storeId, orderId, r));
    }

    /**
     * The response is ignored; flatMap only delays the status call until tryPay has succeeded.
     */
    private static Single<String> queryStatus(String storeId, String orderId, TryPayResponse r) {
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, null);
    }

    @Override
    protected Single<PaymentForm> createPaymentForm(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrumentToUse) {
        // No web form is created, in line with the STAND_ALONE mode.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<String> createPaymentWithInstrument(String storeId, String orderId, BigDecimal totalToPay, CardInfo newCardInfo) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(CardInfo newCardInfo, String storeId) {
        // A new random UUID string is made on each call, so two requests for the same card never
        // share that argument.
        return Application.getComponent().getBindingService().createBinding(newCardInfo, storeId, UUID.randomUUID().toString())
                .map(envelope -> toPaymentInstrument(newCardInfo, envelope));
    }

    // Falls back to the locally known masked number when the server returns none.
    private static PaymentInstrument toPaymentInstrument(CardInfo newCardInfo, BindingResponse envelope) {
        // envelope.result is changed in place before conversion and must be non-null; an empty
        // masked number counts the same as a missing one.
        if (TextUtils.isEmpty(envelope.result.maskedPan)) {
            envelope.result.maskedPan = newCardInfo.getMaskedPan();
        }
        PaymentInstrument result = envelope.result.toInstrument();
        // isDefault always comes from the local CardInfo, replacing whatever toInstrument set.
        result.isDefault = newCardInfo.isDefault;
        return result;
    }

    @Override
    protected Single<Void> updateInstrument(PaymentInstrument instrumentToUpdate, String storeId) {
        // Passes the instrument's clientSideId where the other processors here pass null.
        return Application.getComponent().getBindingService()
                .updateBinding(instrumentToUpdate.getId(), storeId, instrumentToUpdate.clientSideId);
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(String storeId) {
        // Listing a store's instruments is refused with an error Single.
        return Single.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(String url, String orderId) {
        return null;
    }

    @Override
    protected Single<String> completePaymentForm(String url, String orderId, PaymentInstrument instrument) {
        // Form completion is refused, since no form is ever created.
        return Single.error(new NotSupportedException());
    }

}
