/*
 * Pairs an order type with a flag telling whether the store offers it, as parsed from JSON.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

public class ServiceTypeDto {

    @SerializedName("isEnabled")
    public Boolean isEnabled;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;
}
