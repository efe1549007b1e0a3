/*
 * Gson model with one public field, read from the JSON key "name".
 */
package com.mirotra.customer.core.base.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A reference to a menu item or category by its display name.
 */
public class DescribableDto {

    @SerializedName("name")
    public String name;
}
