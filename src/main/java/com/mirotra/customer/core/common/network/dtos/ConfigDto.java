/*
 * Gson fills the single field from the JSON key of the same name; a missing key leaves it null.
 */
package com.mirotra.customer.core.common.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Global app configuration from the server.
 */
public class ConfigDto {

    @SerializedName("captchaApiKey")
    public String captchaApiKey;
}
