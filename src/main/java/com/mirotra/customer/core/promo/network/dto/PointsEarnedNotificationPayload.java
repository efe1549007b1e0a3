/*
 * Gson target holding the number of points earned, boxed so it may be null.
 */
package com.mirotra.customer.core.promo.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload announcing loyalty points earned.
 */
public class PointsEarnedNotificationPayload {

    @SerializedName("pointsEarned")
    public Integer pointsEarned;
}
