/*
 * Chat account keys as strings; each is null when the server omits it.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Keys of the tenant's chat SDK account.
 */
public class ZaldaRaSettingsDto {

    @SerializedName("apiKey")
    public String apiKey;

    @SerializedName("appId")
    public String appId;
}
