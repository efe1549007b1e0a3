/*
 * Gson target for the stores container's content.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * Home screen content of the stores container: how many are open and where the nearest one is.
 */
public class ContentStoresDto {

    /**
     * The open count arrives as a double, so 4 reads as 4.0; all three numbers are primitives, so
     * a missing key leaves 0.0.
     */
    @SerializedName("openedStores")
    public double openedStores;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("image")
    public ImageDto image;
}
