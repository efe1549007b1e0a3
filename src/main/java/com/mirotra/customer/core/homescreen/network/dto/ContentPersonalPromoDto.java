/*
 * Holds a personal promo from the home screen, with two derived quantity pairs that are each
 * filled by their own constructor. The list constructor totals the category set into boughQty and
 * qty, and the set constructor copies the common-quantity set into boughQtyPromo and qtyPromo.
 * Whichever pair a constructor does not touch stays at 0.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.base.network.dto.QuantifiedDescribableDto;
import com.mirotra.customer.core.base.network.dto.RelevantSetItemsWithCommonQuantity;

import java.util.List;

/**
 * A personal promo in the home screen; the constructors compute the bought and required
 * quantities from the promo's category set or its common-quantity set.
 */
public class ContentPersonalPromoDto {

    @SerializedName("couponId")
    public String couponId;

    @SerializedName("name")
    public String name;

    @SerializedName("relevantSetCategories")
    public List<QuantifiedDescribableDto> relevantSetCategories;

    @SerializedName("relevantSetItemsWithCommonQuantity")
    public RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity;

    // Sums over relevantSetCategories, computed by the list constructor
    public double boughQty;
    public double qty;

    // Copied from a common-quantity set by the set constructor
    public double boughQtyPromo;
    public double qtyPromo;

    /**
     * Null entries and null quantities add nothing, and a null list leaves both totals at 0.
     * Example: categories with haveQuantity 1, qty 3 and haveQuantity 2, qty 2 give boughQty 3 and
     * qty 5.
     */
    public ContentPersonalPromoDto(List<QuantifiedDescribableDto> relevantSetCategories) {
        this.relevantSetCategories = relevantSetCategories;
        if (relevantSetCategories != null) {
            for (QuantifiedDescribableDto category : relevantSetCategories) {
                if (category == null) continue;
                boughQty += category.haveQuantity != null ? category.haveQuantity : 0;
                qty += category.qty != null ? category.qty : 0;
            }
        }
    }

    public ContentPersonalPromoDto(RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity) {
        this.relevantSetItemsWithCommonQuantity = relevantSetItemsWithCommonQuantity;
        // A null set leaves both promo quantities at 0.
        if (relevantSetItemsWithCommonQuantity != null) {
            boughQtyPromo = relevantSetItemsWithCommonQuantity.boughtQty;
            qtyPromo = relevantSetItemsWithCommonQuantity.qty;
        }
    }
}
