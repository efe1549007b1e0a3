/*
 * Gson target for the main store container's content, holding only the id of the image to show.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen content of the main store container: its image.
 */
public class ContentMainStoreDto {

    @SerializedName("imageId")
    public String imageId;
}
