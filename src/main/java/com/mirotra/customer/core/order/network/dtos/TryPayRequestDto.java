/*
 * Request body for a payment attempt, serialized by Gson with each field under the JSON key in its
 * @SerializedName. The long constructor fills every field; the short one sets only store id,
 * transaction type and redirect URL and leaves the others null.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.PaymentProcessorType;

import java.math.BigDecimal;

public class TryPayRequestDto {

    @SerializedName("storeId")
    String storeId;

    @SerializedName("transactionType")
    PaymentProcessorType transactionType;

    @SerializedName("redirectUrl")
    String redirectUrl;

    @SerializedName("orderId")
    String orderId;

    @SerializedName("tipAmount")
    BigDecimal tipAmount;

    @SerializedName("bindingId")
    String bindingId;

    @SerializedName("additionalInfo")
    String additionalInfo;

    public TryPayRequestDto(String orderId, String storeId, BigDecimal tipAmount, PaymentProcessorType transactionType, String bindingId, String additionalInfo) {
        this.orderId = orderId;
        this.storeId = storeId;
        this.transactionType = transactionType;
        // A null tip is sent as zero, so the full request always carries a tipAmount.
        this.tipAmount = null == tipAmount ? BigDecimal.ZERO : tipAmount;
        this.bindingId = bindingId;
        this.additionalInfo = additionalInfo;
        // redirectUrl is the payment processor's name, so transactionType must not be null in
        // either constructor.
        this.redirectUrl = transactionType.getPaymentProcessor().getProcessorName();
    }

    public TryPayRequestDto(String storeId, PaymentProcessorType transactionType) {
        this.storeId = storeId;
        this.transactionType = transactionType;
        this.redirectUrl = transactionType.getPaymentProcessor().getProcessorName();
    }
}
