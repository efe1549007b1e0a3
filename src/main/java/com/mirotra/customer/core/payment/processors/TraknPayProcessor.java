/*
 * Supports only the one-off web-form payment. createPaymentForm calls tryPay without an instrument
 * id and wraps the returned form and redirect URLs, and completePaymentForm asks the payment
 * service for the result. Every other operation returns a NotSupportedException error: recurring
 * payments, card entry and binding management.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.CardInfo;

import java.math.BigDecimal;
import java.util.List;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class TraknPayProcessor extends BasePaymentProcessor {

    public TraknPayProcessor() {
        super(createCapabilities(), PaymentProcessorType.TRAKN_PAY);
    }

    private static ProcessorCapabilities createCapabilities() {
        // Only the second of the eight capability flags is true.
        return new ProcessorCapabilities(false, true, false, false,
                false, false, false, false);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed URL string; WorldNetProcessor returns the same one.
        return "https://pay.uk.orderhub.example/paymentComplete";
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single<String> createRecurringPayment(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrument) {
        // Recurring payments are refused with an error Single.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentForm> createPaymentForm(String storeId, String orderId, BigDecimal totalToPay, PaymentInstrument paymentInstrumentToUse) {
        // The given instrument is ignored; tryPay always gets null for the instrument id.
        return Application.getComponent().getPaymentService()
                .tryPay(storeId, orderId, processorType, totalToPay, null, null)
                .map(res -> buildWebFormResult(res));
    }

    private static PaymentForm buildWebFormResult(TryPayResponse r) {
        // No post data and no custom-form flag; r.result must be non-null.
        return new PaymentForm(r.result.formUrl, null, r.result.redirectUrl);
    }

    @Override
    protected Single<String> createPaymentWithInstrument(String storeId, String orderId, BigDecimal totalToPay, CardInfo newCardInfo) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(CardInfo newCardInfo, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<Void> updateInstrument(PaymentInstrument instrumentToUpdate, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(String storeId) {
        // Binding updates and listing are refused too, so this processor never has saved
        // instruments.
        return Single.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(String url, String orderId) {
        return null;
    }

    @Override
    protected Single<String> completePaymentForm(String url, String orderId, PaymentInstrument instrument) {
        // Always sends null as the third argument, whatever instrument is passed.
        return Application.getComponent().getPaymentService().completePayment(url, orderId, null);
    }

}
