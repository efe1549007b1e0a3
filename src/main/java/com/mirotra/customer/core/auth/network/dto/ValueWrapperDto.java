/*
 * Generic Gson body whose single field maps to the JSON key "value".
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Payload holding a single value.
 */
public class ValueWrapperDto<T> {

    @SerializedName("value")
    public T value;
}
