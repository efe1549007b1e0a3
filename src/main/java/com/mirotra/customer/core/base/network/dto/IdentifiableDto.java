/*
 * Gson model with one public field, read from the JSON key "id".
 */
package com.mirotra.customer.core.base.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A reference to a server entity by its id.
 */
public class IdentifiableDto {

    @SerializedName("id")
    public String id;
}
