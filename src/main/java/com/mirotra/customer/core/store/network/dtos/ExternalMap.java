/*
 * Map settings as sent; externalMapType is kept as a raw int and reads as 0 when absent.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A map provider configured for the tenant and its API key.
 */
public class ExternalMap {

    @SerializedName("apiKey")
    public String apiKey;

    @SerializedName("externalMapType")
    public int externalMapType;
}
