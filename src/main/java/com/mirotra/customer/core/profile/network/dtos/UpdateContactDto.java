/*
 * Gson request body for ProfileApi.updateContact. ProfileService.updateContact sets only contact,
 * while updateContactVerification also sets oldValue and code.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Request body replacing a contact value, with the confirmation code when one is needed.
 */
public class UpdateContactDto {

    @SerializedName("contact")
    public String contact;

    /**
     * Null when sent from ProfileService.updateContact, which leaves this field and code unset.
     */
    @SerializedName("oldValue")
    public String oldValue;

    @SerializedName("code")
    public String code;
}
