/*
 * Gson target for the categories container's content; itemsPerRow is read as a double, so a server
 * value of 3 arrives as 3.0.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home screen content of the categories container: the categories and the grid size.
 */
public class ContentCategoriesDto {

    @SerializedName("itemsPerRow")
    public double itemsPerRow;

    @SerializedName("items")
    public List<ItemDto> items;
}
