/*
 * Gson-mapped push data: the order's id and number, the new order status and payment status as
 * OrderDto enums, and a reason string, the same fields an OrderStatusChangeDto entry holds apart
 * from its time.
 */
package com.mirotra.customer.core.order.push.payloads;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * Push payload sent when an order's status or payment status changes.
 */
public class OrderStatusChangedPayload {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderNumber")
    public String orderNumber;

    @SerializedName("status")
    public OrderDto.OrderStatuses status;

    @SerializedName("payStatus")
    public OrderDto.PaymentStatus payStatus;

    @SerializedName("reason")
    public String reason;
}
