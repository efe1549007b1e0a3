/*
 * Runs MasterCard payments through a bundled local HTML page. createPaymentForm asks the payment
 * service to try the payment, then builds a PaymentForm whose address is a packaged asset carrying
 * the returned request payload as a query parameter. Stored instruments are listed and updated
 * through the binding service. Direct card payments and creating instruments fail with
 * NotSupportedException, and findInstrument returns null. Completion, whether after the form or in
 * a recurring payment, goes through the payment service's completePayment.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;

/**
 * Payment processor for MasterCard.
 */
public class MasterCardPaymentProcessor extends BasePaymentProcessor {


    private static ProcessorCapabilities createCapabilities() {
        // All eight capability flags are false.
        return new ProcessorCapabilities(false, false, false, false, false, false, false, false);
    }

    public MasterCardPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.MASTER_CARD);
    }

    @Override
    public String getProcessorName() {
        // Constant address string returned as the processor name.
        return "https://pay.shop.example/paymentComplete";
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single createRecurringPayment(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // paymentInstrument must not be null here; placeholder or offline instruments send a null
        // id.
        String instrumentId = paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .flatMap(envelope -> requestBinding(storeId, orderId, (TryPayResponse) envelope));
    }

    @Override
    protected Single createPaymentForm(String storeId, String orderId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // A null, placeholder or offline instrument sends a null id to tryPay.
        String instrumentId = paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .map(envelope -> getTryPayResult((TryPayResponse) envelope))
                .flatMap(dto -> loadWebForm((TryPayResponseDto) dto));
    }

    @Override
    protected Single createPaymentWithInstrument(String storeId, String orderId, BigDecimal amount, CardInfo cardInfo) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createInstrumentRequest(CardInfo cardInfo, String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single updateInstrument(PaymentInstrument instrument, String storeId) {
        // Sends the instrument id with null as the third argument; instrument must not be null.
        return Application.getComponent().getBindingService().updateBinding(instrument.getId(), storeId, null);
    }

    @Override
    protected Single fetchStoreInstruments(String storeId) {
        // A reply with no result yields an empty list rather than an error.
        return Application.getComponent().getBindingService().getBindings(storeId)
                .map(response -> toInstrumentList((GetPaymentProcessorBindingsResponse) response));
    }

    @Override
    public PaymentInstrument findInstrument(String storeId, String extData) {
        return null;
    }

    @Override
    protected Single completePaymentForm(String storeId, String orderId, PaymentInstrument paymentInstrument) {
        String instrumentId = paymentInstrument == null ? null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentId);
    }

    /**
     * Returns an empty list when result or result.results is null, and skips DTOs whose conversion
     * gives null, so the list holds only non-null instruments.
     */
    private static List toInstrumentList(GetPaymentProcessorBindingsResponse response) {
        List list = new ArrayList();
        if (response.result == null || response.result.results == null)
            return list;

        for (BindingResponseDto dto : response.result.results) {
            PaymentInstrument instrument = dto.toInstrument();
            if (instrument != null) {
                list.add(instrument);
            }
        }
        return list;
    }

    private static Single requestBinding(String storeId, String orderId, TryPayResponse envelope) {
        String instrumentExtData = null;
        // The try-pay response is not read; completion is sent with null as its third argument.
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentExtData);
    }

    private static TryPayResponseDto getTryPayResult(TryPayResponse envelope) {
        return envelope.result;
    }

    /**
     * Makes no network call: the payload is wrapped in Single.just so it fits the flatMap chain in
     * createPaymentForm.
     */
    private static Single loadWebForm(TryPayResponseDto dto) {
        String params = dto.requestPayload;
        return Single.just(params).map(response -> buildWebForm(dto, (String) response));
    }

    // The payload is handed to a bundled local page that performs the payment
    private static PaymentForm buildWebForm(TryPayResponseDto dto, String response) {
        // The payload is appended after params= as it stands; a payload abc gives an address
        // ending in ?params=abc.
        String formUrl = "file:///android_asset/mastercard_payment.html?params=" + response;
        // No HTML content is passed, so the page is loaded from formUrl.
        PaymentForm form = new PaymentForm(
                formUrl,
                null,
                dto.redirectUrl);
        // Set after construction, because the constructor takes only the three values above.
        form.redirect = true;
        return form;
    }

}
