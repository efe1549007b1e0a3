/*
 * Gson fills the public fields from the extras of a server error: orderItemId and
 * originalModifierId together find the short modifier within the order, and availableValue, a
 * BigDecimal, gives the stock left.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/**
 * Error details naming a modifier of an order item that is short of stock and how much is still
 * available.
 */
public class OrderModifierErrorExtrasDto extends BaseErrorExtrasDto {

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("originalModifierId")
    public String originalModifierId;

    @SerializedName("availableValue")
    public BigDecimal availableValue;
}
