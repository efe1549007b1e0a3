/*
 * Wraps the id of the past order to repeat under the JSON key orderId.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Request body asking the server to repeat a past order.
 */
public class RepeatOrderDto {

    @SerializedName("orderId")
    String orderId;

    public RepeatOrderDto(String orderId) {
        this.orderId = orderId;
    }
}
