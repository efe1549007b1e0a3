/*
 * Both methods return lazy Singles from ApiCallHelper.fromCall, which read the session token at
 * subscription time rather than when the Single is created.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;

import history.HistoryDetailedOrderResponse;
import history.OrderListPaginationResponse;
import rx.Single;

/**
 * Past orders of the signed-in customer: one order in detail, or a page of the order history.
 */
public class HistoryRepository {

    public Single<HistoryDetailedOrderResponse> getHistoryOrder(String orderId) {
        // The order id fills both id parameters that getOrderById takes.
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi().getOrderById(orderId, PosAccountSession.getToken(), orderId));
    }

    /**
     * The history endpoint takes an offset, so the page index is turned into the offset of its
     * first order.
     */
    public Single<OrderListPaginationResponse> getOrderHistory(Integer page, Integer pageSize) {
        // Pages count from 0: page 2 with size 20 requests offset 40. A null page or size fails
        // only when the Single is subscribed, because the product is computed inside the factory.
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().getHistory(page * pageSize, pageSize, PosAccountSession.getToken()));
    }
}
