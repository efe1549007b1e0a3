/*
 * Gson target for the new items container's content; it carries only an image id.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen content of the new items container: its image.
 */
public class ContentNewItemDto {

    @SerializedName("imageId")
    public String imageId;
}
