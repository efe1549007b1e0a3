/*
 * Gson-mapped push data naming the order twice, by its id and by its order number, both as
 * strings.
 */
package com.mirotra.customer.core.order.push.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload about a mobile payment for an order.
 */
public class MobilePaymentPayload {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderNumber")
    public String orderNumber;
}
