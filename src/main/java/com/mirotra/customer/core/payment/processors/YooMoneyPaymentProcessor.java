/*
 * Runs YooMoney payments as a web form loaded directly from the address the server returns.
 * createPaymentForm tries the payment and wraps the returned form and redirect addresses in a
 * PaymentForm with no inline HTML. Stored instruments are listed and updated through the binding
 * service, and direct card payments and creating instruments fail with NotSupportedException.
 * findInstrument never returns null, and completePaymentForm sends the id of whichever instrument
 * it is given.
 */
package com.mirotra.customer.core.payment.processors;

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

public class YooMoneyPaymentProcessor extends BasePaymentProcessor {


    private static ProcessorCapabilities createCapabilities() {
        // All eight capability flags are false.
        return new ProcessorCapabilities(false, false, false, false, false, false, false, false);
    }

    public YooMoneyPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.YOO_MONEY);
    }

    @Override
    public String getProcessorName() {
        // Constant address string returned as the processor name.
        return "https://pay.ru-shop.example/paymentComplete";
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
        // A null instrument is accepted and, like a placeholder or offline one, sends a null id.
        String instrumentId = paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline() ? null : paymentInstrument.getId();
        // Unlike Cardstream, no further request is made; the try-pay reply is turned into a form
        // directly.
        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentId, null)
                .map(envelope -> toWebForm((TryPayResponse) envelope));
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
        // Always reports an instrument; its id is only a placeholder value
        return PaymentInstrument.createWithProcessor("not null", PaymentProcessorType.YOO_MONEY, null, null);
    }

    @Override
    protected Single completePaymentForm(String storeId, String orderId, PaymentInstrument paymentInstrument) {
        // A null instrument completes the payment with a null id.
        String instrumentId = paymentInstrument == null ? null : paymentInstrument.getId();
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentId);
    }

    /**
     * Returns an empty list when result or result.results is null, and skips DTOs whose conversion
     * gives null.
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
        // The try-pay response is not read; completion is sent with null as its third argument.
        String instrumentExtData = null;
        return Application.getComponent().getPaymentService().completePayment(storeId, orderId, instrumentExtData);
    }

    private static PaymentForm toWebForm(TryPayResponse tryPayResponse) {
        // result must be non-null. A null result throws inside map, and the Single reports that as
        // its error.
        return new PaymentForm(tryPayResponse.result.formUrl, null, tryPayResponse.result.redirectUrl);
    }

}
