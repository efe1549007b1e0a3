/*
 * Request body for delivery zones. The fields are package-private and are set by the constructor.
 * date goes out in whatever format the Gson instance uses for Date.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Asks for a tenant's delivery zones valid at a date, optionally limited to a region.
 */
public class TenantDeliveryZonesRequestDto {

    @SerializedName("tenantId")
    String tenantId;

    @SerializedName("date")
    Date date;

    @SerializedName("regionId")
    String regionId;

    public TenantDeliveryZonesRequestDto(String tenantId, Date date, String regionId) {
        this.tenantId = tenantId;
        this.date = date;
        this.regionId = regionId;
    }
}
