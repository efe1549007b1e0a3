/*
 * Gson target holding a list of PromoCodeDto entries; the list may be null.
 */
package com.mirotra.customer.core.promo.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Push payload announcing promo codes given to the customer.
 */
public class PromoCodeNotificationPayload {

    @SerializedName("promoCodes")
    public List<PromoCodeDto> promoCodes;
}
