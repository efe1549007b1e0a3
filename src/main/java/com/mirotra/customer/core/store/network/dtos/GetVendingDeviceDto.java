/*
 * Request body that names a device and an order; both fields are package-private and are set
 * through the constructor.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * The vending device to open for an order.
 */
public class GetVendingDeviceDto {

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("orderId")
    String orderId;

    public GetVendingDeviceDto(String deviceId, String orderId) {
        this.deviceId = deviceId;
        this.orderId = orderId;
    }
}
