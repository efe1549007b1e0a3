/*
 * Gson-mapped history entry that pairs an order status and a payment status with the time and
 * reason of the change. equals and hashCode both use all four fields and accept null in each, so
 * equal entries match in sets and maps.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One entry of an order's status history; equality covers every field.
 */
public class OrderStatusChangeDto {

    @SerializedName("orderStatus")
    public OrderDto.OrderStatuses orderStatus;

    @SerializedName("payStatus")
    public OrderDto.PaymentStatus payStatus;

    @SerializedName("created")
    public Date created;

    @SerializedName("reason")
    public String reason;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderStatusChangeDto that = (OrderStatusChangeDto) o;

        // Enum constants are singletons, so != is a full equality test here, and it also handles
        // null on either side.
        if (orderStatus != that.orderStatus) return false;
        if (payStatus != that.payStatus) return false;
        if (created != null ? !created.equals(that.created) : that.created != null) return false;
        return reason != null ? reason.equals(that.reason) : that.reason == null;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash over the same four fields equals compares, with null
        // counted as 0, so equal entries always hash alike.
        int result = orderStatus != null ? orderStatus.hashCode() : 0;
        result = 31 * result + (payStatus != null ? payStatus.hashCode() : 0);
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        return result;
    }
}
