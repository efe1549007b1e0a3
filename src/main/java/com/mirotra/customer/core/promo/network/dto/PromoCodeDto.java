/*
 * Gson target for one promo code and its validity in days; the days are boxed and may be null.
 */
package com.mirotra.customer.core.promo.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A promo code given to the customer and how many days it stays valid.
 */
public class PromoCodeDto {

    @SerializedName("promoCode")
    public String promoCode;

    @SerializedName("daysOfValidity")
    public Integer daysOfValidity;
}
