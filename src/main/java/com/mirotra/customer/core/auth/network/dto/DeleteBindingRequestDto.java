package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the payment binding to delete.
 */
public class DeleteBindingRequestDto {

    @SerializedName("androidSubscriptionExternalId")
    String androidSubscriptionExternalId;
    @SerializedName("webSubscriptionExternalId")
    String webSubscriptionExternalId;
    @SerializedName("pin")
    String pin;

    public DeleteBindingRequestDto(String androidSubscriptionExternalId, String webSubscriptionExternalId, String pin) {
        this.androidSubscriptionExternalId = androidSubscriptionExternalId;
        this.webSubscriptionExternalId = webSubscriptionExternalId;
        this.pin = pin;
    }
}
