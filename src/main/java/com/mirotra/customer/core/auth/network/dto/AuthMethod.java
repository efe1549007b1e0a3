/*
 * Its only constant is written to and read from JSON as the string "0".
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Registration method sent with a sign-up request.
 */
public enum AuthMethod {

    @SerializedName("0")
    UNKNOWN
}
