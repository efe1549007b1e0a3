/*
 * Wraps one OrderDto under the JSON key order, making the whole body sent to create or update an
 * order.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that creates or updates an order on the server.
 */
public class CreateOrderRequestDto {

    @SerializedName("order")
    OrderDto order;

    public CreateOrderRequestDto(OrderDto order) {
        this.order = order;
    }
}
