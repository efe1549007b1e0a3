/*
 * Push payload fields; both are strings, and each is null when the push leaves it out.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload asking the customer to review an order.
 */
public class ReviewNotificationPayload {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderNumber")
    public String orderNumber;
}
