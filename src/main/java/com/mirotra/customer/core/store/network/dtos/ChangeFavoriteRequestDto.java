/*
 * Request body that holds only the store id; the field has no public access, so the constructor
 * sets it.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * The store to add to or remove from the favourites.
 */
public class ChangeFavoriteRequestDto {

    @SerializedName("storeId")
    String storeId;

    public ChangeFavoriteRequestDto(String storeId) {
        this.storeId = storeId;
    }
}
