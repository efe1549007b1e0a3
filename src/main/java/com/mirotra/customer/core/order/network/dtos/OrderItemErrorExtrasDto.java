/*
 * Gson fills the public fields from the extras of a server error, adding the item id and the stock
 * left to the base extras; availableValue is a BigDecimal, so the amount is not rounded.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/**
 * Error details naming an order item that is short of stock and how much is still available.
 */
public class OrderItemErrorExtrasDto extends BaseErrorExtrasDto {

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("availableValue")
    public BigDecimal availableValue;
}
