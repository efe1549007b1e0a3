/*
 * Gson model of one promo condition whose counts are primitive ints, so missing keys read as zero.
 */
package com.mirotra.customer.core.base.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Promo items and categories that count towards one common quantity, with how many were bought.
 */
public class RelevantSetItemsWithCommonQuantity {

    @SerializedName("relevantMenuItems")
    public List<QuantifiedDescribableDto> relevantMenuItems;

    @SerializedName("relevantMenuCategories")
    public List<QuantifiedDescribableDto> relevantMenuCategories;

    @SerializedName("qty")
    public int qty;

    @SerializedName("boughtQty")
    public int boughtQty;

    /**
     * Compares the bought count with the required one: qty 3 with boughtQty 2 gives false, and
     * with boughtQty 3 gives true; with both keys absent, 0 >= 0 gives true.
     */
    public boolean isSatisfied() {
        return boughtQty >= qty;
    }
}
