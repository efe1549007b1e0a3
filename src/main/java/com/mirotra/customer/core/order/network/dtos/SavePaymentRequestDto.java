/*
 * Request body set once through the constructor; Gson sends orderId, the payment type as a plain
 * string, and the id of the chosen payment method.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Saves the payment type and method chosen for an order.
 */
public class SavePaymentRequestDto {

    @SerializedName("orderId")
    String orderId;

    @SerializedName("paymentType")
    String paymentType;

    @SerializedName("paymentMethodId")
    String paymentMethodId;

    public SavePaymentRequestDto(String orderId, String paymentType, String paymentMethodId) {
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.paymentMethodId = paymentMethodId;
    }
}
