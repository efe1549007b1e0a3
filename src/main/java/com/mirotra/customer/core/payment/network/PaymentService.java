/*
 * Turns payment steps into RxJava Singles built on the injected OrderService and on the order API.
 * tryPay and completePayment forward to OrderService. checkPaymentStatus calls the order API
 * directly with the session token. bindInstrument reuses completePayment and only casts its
 * result. The class keeps no state besides the OrderService, so it sets no order of calls of its
 * own.
 */
package com.mirotra.customer.core.payment.network;

import app.order.network.OrderService;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;

import java.math.BigDecimal;

import rx.Single;

/**
 * Payment calls the processors make against the app's own backend: the payment attempt, its
 * completion, the status check after a failure and the binding of a paid-with instrument.
 */
public class PaymentService {

    /**
     * The only state of the service, set once in the constructor and shared by every call.
     */
    private final OrderService orderService;

    public PaymentService(OrderService orderService) {
        this.orderService = orderService;
    }

    /**
     * The binding id is the saved instrument to charge (null for a new card or a form payment);
     * additionalInfo carries processor specific data such as a card JSON.
     */
    public Single<TryPayResponse> tryPay(String orderId, String storeId, PaymentProcessorType processorType,
                                         BigDecimal amount, String bindingId, String additionalInfo) {
        // The response is cast inside map, so an item that is not a TryPayResponse reaches the
        // subscriber as an error of the Single rather than as an item.
        return orderService.tryPay2(orderId, storeId, processorType, amount, bindingId, additionalInfo)
                .map(response -> (TryPayResponse) response);
    }

    /**
     * Reports the finished online (mobile) payment of the order, with the instrument used when there is
     * one.
     */
    public Single completePayment(String orderId, String storeId, String instrumentId) {
        // The payment type is sent as the string form of the MOBILE enum value, and the instrument
        // id is forwarded as given, null included.
        return orderService.savePayment2(orderId, String.valueOf(OrderDto.PaymentType.MOBILE.getValue()), instrumentId);
    }

    /**
     * The order's last sync result tells whether the payment went through.
     */
    public Single<PosBaseResponse<Object>> checkPaymentStatus(String orderId, String storeId) {
        // The session token is read through PosAccountSession at the point the call is built, and
        // the response is cast through the raw type to the Object-typed base response.
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi().getSyncResponse(orderId, PosAccountSession.getToken(), orderId))
                .map(response -> (PosBaseResponse<Object>) (PosBaseResponse) response);
    }

    /**
     * Saves the payment of the order made with a new card, once the processor has charged it and
     * bound the card.
     */
    public Single<PosBaseResponse<Object>> bindInstrument(String orderId, String storeId, String instrumentId) {
        // The untyped Single from completePayment is cast first so that map can be applied;
        // binding therefore sends the same savePayment2 request as completing a payment.
        return ((Single<?>) completePayment(orderId, storeId, instrumentId))
                .map(response -> (PosBaseResponse<Object>) response);
    }
}
