package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying only the store id.
 */
public final class CompleteBindingCreationDto {

    public CompleteBindingCreationDto(String storeId) {
        this.storeId = storeId;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    public final void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @SerializedName("storeId")
    private String storeId;


}
