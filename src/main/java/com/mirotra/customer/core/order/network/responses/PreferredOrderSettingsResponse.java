/*
 * Binds the payload type of PosBaseResponse to Inner, so Gson reads the payload into one orderType
 * field: the type of order the customer last chose at the store.
 */
package com.mirotra.customer.core.order.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * Typed server response carrying the order settings the customer last used at a store.
 */
public class PreferredOrderSettingsResponse extends PosBaseResponse<PreferredOrderSettingsResponse.Inner> {

    public static class Inner {
        @SerializedName("orderType")
        public OrderDto.OrderType orderType;
    }
}
