/*
 * Request body set once through the constructor; paymentType is the OrderDto.PaymentType enum, and
 * changeFrom and paidAmount are BigDecimal, so money amounts keep their exact decimal value.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Updates how an order will be paid: the payment type, the cash to change from and the amount paid.
 */
public class UpdatePaymentPropertiesDto {

    @SerializedName("orderId")
    String orderId;

    @SerializedName("paymentType")
    OrderDto.PaymentType paymentType;

    @SerializedName("changeFrom")
    BigDecimal changeFrom;

    @SerializedName("paidAmount")
    BigDecimal paidAmount;

    public UpdatePaymentPropertiesDto(String orderId, OrderDto.PaymentType paymentType, BigDecimal changeFrom, BigDecimal paidAmount) {
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.changeFrom = changeFrom;
        this.paidAmount = paidAmount;
    }
}
