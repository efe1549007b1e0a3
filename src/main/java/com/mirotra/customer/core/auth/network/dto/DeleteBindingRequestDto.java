/*
 * Gson request body whose three fields are fixed at construction; passing null for the pin leaves
 * that key out of the JSON unless Gson is set to serialize nulls.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the payment binding to delete: the binding, the store whose processor holds it, and an
 * optional pin.
 */
public class DeleteBindingRequestDto {

    @SerializedName("bindingId")
    String bindingId;
    @SerializedName("storeId")
    String storeId;
    @SerializedName("pin")
    String pin;

    public DeleteBindingRequestDto(String bindingId, String storeId, String pin) {
        this.bindingId = bindingId;
        this.storeId = storeId;
        this.pin = pin;
    }
}
