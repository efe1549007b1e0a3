/*
 * Every method returns OrderService's Single or Observable unchanged, except getSyncResult, which
 * builds its own lazy call through ApiCallHelper. The instance keeps only the OrderService it is
 * given, so it holds no order state between calls.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;

import app.order.network.OrderService;
import history.HistoryDetailedOrderResponse;
import rx.Observable;
import rx.Single;

/**
 * Server side of the cart that OrderModel keeps: sends the order, fetches the last sync result,
 * spends points, checks out and cancels. The requests are the ones OrderService makes; this class
 * gives them the names and response types OrderModel reads.
 */
public class OrderRepository {
    private final OrderService orderService;

    public OrderRepository(OrderService orderService) {
        this.orderService = orderService;
    }

    /**
     * The order and the formatter go to createOrder unchanged.
     */
    public Single<PosBaseResponse<SyncOrderResponseDto>> syncOrder(OrderDto order, PosError.MessageFormatter errorMessageFormatter) {
        return orderService.createOrder(order, errorMessageFormatter);
    }

    /**
     * The back-end keys the sync result by the order; the store id is not sent.
     */
    public Single<PosBaseResponse<SyncOrderResponseDto>> getSyncResult(String orderId, String storeId) {
        // The token is read at subscription, and the order id fills both id parameters of
        // getSyncResponse.
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi().getSyncResponse(orderId, PosAccountSession.getToken(), orderId));
    }

    /**
     * The points value is passed boxed, so a null value reaches applyPoints2 as it is.
     */
    public Single<PosBaseResponse> spendPoints(String orderId, Integer points) {
        return orderService.applyPoints2(orderId, points);
    }

    public Single<HistoryDetailedOrderResponse> checkout(String orderId) {
        return orderService.checkout2(orderId);
    }

    /**
     * Unlike the other calls, this one returns an Observable, so callers must combine it with
     * Observable operators.
     */
    public Observable<PosBaseResponse> deleteOrder(String orderId) {
        return orderService.cancelOrder2(orderId);
    }

    /**
     * Here storeId is passed on, unlike in getSyncResult.
     */
    public Single<GetAvailableFreeItemsResponse> getAvailableFreeItems(String orderId, String storeId) {
        return orderService.getAvailableFreeItems2(orderId, storeId);
    }

    /**
     * Every call here names its order, so the repository holds no current order to drop.
     */
    public void clearCurrentOrder() {
    }
}
