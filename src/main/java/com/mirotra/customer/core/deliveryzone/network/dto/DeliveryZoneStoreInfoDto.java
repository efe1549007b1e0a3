/*
 * A Gson-mapped price record. SerializedName fixes each field's JSON key, so renaming a Java field
 * doesn't change the wire format. Amounts are BigDecimal, which keeps decimal values exact.
 */
package com.mirotra.customer.core.deliveryzone.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Delivery prices of one store within a delivery zone.
 */
public class DeliveryZoneStoreInfoDto {

    @SerializedName("storeName")
    public String storeName;

    @SerializedName("deliveryZoneId")
    public String deliveryZoneId;

    @SerializedName("deliveryPrice")
    public BigDecimal deliveryPrice;

    @SerializedName("minimumSumForDelivery")
    public BigDecimal minimumSumForDelivery;

    @SerializedName("minimumSumForFreeDelivery")
    public BigDecimal minimumSumForFreeDelivery;
}
