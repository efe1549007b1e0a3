/*
 * Gson target for the points container's content: the balance and whether the profile QR is shown.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen content of the points container.
 */
public class ContentPointsDto {

    @SerializedName("points")
    public double points;

    @SerializedName("showProfileQr")
    public boolean showProfileQr;
}
