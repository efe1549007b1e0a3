/*
 * Gson target for one category tile in the categories container, with its id, display name and
 * image under the keys itemId, name and image.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A menu category shown in the home screen categories container.
 */
public class ItemDto {

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public ImageDto image;
}
