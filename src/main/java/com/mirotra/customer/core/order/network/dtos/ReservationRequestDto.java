/*
 * Request body naming a tenant, a store and a time window; the package-private fields are set once
 * by the constructor, and Gson writes the two Date fields in the date format its instance is
 * configured with.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Asks for a store's table reservations between two times.
 */
public class ReservationRequestDto {

    @SerializedName("tenantId")
    String tenantId;

    @SerializedName("storeId")
    String storeId;

    @SerializedName("startTime")
    Date startTime;

    @SerializedName("endTime")
    Date endTime;

    public ReservationRequestDto(String tenantId, String storeId, Date startTime, Date endTime) {
        this.tenantId = tenantId;
        this.storeId = storeId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
