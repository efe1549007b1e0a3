/*
 * Adds two boxed counts to the name; being Integer, a missing JSON key stays null instead of
 * becoming zero.
 */
package com.mirotra.customer.core.base.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A named promo entry with the quantity required and the quantity the customer already has.
 */
public class QuantifiedDescribableDto extends DescribableDto {

    @SerializedName("qty")
    public Integer qty;

    @SerializedName("haveQuantity")
    public Integer haveQuantity;
}
