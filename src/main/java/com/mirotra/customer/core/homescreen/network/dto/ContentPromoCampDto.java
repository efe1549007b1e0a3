/*
 * Gson target for one promo campaign entry; its image is read from the "imageDto" key, not from
 * "image" as in the sibling DTOs.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A promo campaign in the home screen promo container.
 */
public class ContentPromoCampDto {

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("name")
    public String name;

    @SerializedName("imageDto")
    public ImageDto imageDto;
}
