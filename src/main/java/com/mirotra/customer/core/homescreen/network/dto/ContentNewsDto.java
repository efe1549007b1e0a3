/*
 * Gson target for one news entry on the home screen; publishDate stays the raw string the server
 * sends and is not parsed here.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A news entry in the home screen news container.
 */
public class ContentNewsDto {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("publishDate")
    public String publishDate;

    @SerializedName("image")
    public ImageDto image;
}
