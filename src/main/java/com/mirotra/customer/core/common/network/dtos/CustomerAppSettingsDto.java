/*
 * Gson maps the two keys onto primitive int fields, so a key absent from the JSON leaves 0 rather
 * than null.
 */
package com.mirotra.customer.core.common.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Customer app settings: feature switches packed into bitSettings and the menu column count.
 */
public class CustomerAppSettingsDto {

    @SerializedName("bitSettings")
    public int bitSettings;

    @SerializedName("columnsCountInMenu")
    public int columnsCountInMenu;
}
