/*
 * Gson request body that pairs a contact value with the code sent to it.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Request body confirming a contact with the code sent to it.
 */
public class ConfirmContactDto {

    @SerializedName("contact")
    public String contact;

    @SerializedName("code")
    public String code;
}
