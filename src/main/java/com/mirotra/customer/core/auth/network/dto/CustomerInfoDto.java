/*
 * Gson target for the customer-info response: the list of fields to collect, plus flags; a flag
 * missing from the JSON stays false.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerInfoDto {

    @SerializedName("fields")
    public List<CustomerInfoFieldDto> fields;
    @SerializedName("isExisting")
    public boolean isExisting;
    @SerializedName("isRegistrationComplete")
    public boolean isRegistrationComplete;
    @SerializedName("showCaptcha")
    public boolean showCaptcha;

}
