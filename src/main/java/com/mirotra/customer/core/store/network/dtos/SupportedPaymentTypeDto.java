/*
 * Gson-mapped pair of a payment type and an enabled flag; StoreLessDto's payment checks count only
 * entries whose flag is true.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

public class SupportedPaymentTypeDto {

    @SerializedName("paymentType")
    public OrderDto.PaymentType paymentType;

    @SerializedName("isEnabled")
    public Boolean isEnabled;

    public SupportedPaymentTypeDto() {}
}
