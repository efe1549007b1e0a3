/*
 * Availability count as an int; a missing field reads as 0, the same as when none are left.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Stop-list state of a menu item or modifier: how many are still available.
 */
public class StopListInfo {

    @SerializedName("availableQuantity")
    public int availableQuantity;
}
