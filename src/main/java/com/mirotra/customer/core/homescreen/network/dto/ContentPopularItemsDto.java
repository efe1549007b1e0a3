/*
 * Gson target for the popular items container's content; it carries only an image id.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen content of the popular items container: its image.
 */
public class ContentPopularItemsDto {

    @SerializedName("imageId")
    public String imageId;
}
