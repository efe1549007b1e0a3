/*
 * Tag display data; color is a raw int that reads as 0 when absent, and image and name may be
 * null.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A menu item tag shown as an image, or as its name on a colored card.
 */
public class TagsDto {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("color")
    public int color;
}
