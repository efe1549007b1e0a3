/*
 * A promo award for a menu item. The three flags read as false when absent. awardValue stays a
 * BigDecimal, so the exact decimal is kept; its meaning depends on type.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.model.AwardType;

import java.math.BigDecimal;

/**
 * A promo award applied to a menu item and the modifiers it covers.
 */
public class MenuItemAwardInfoDto {

    @SerializedName("type")
    public AwardType type;

    @SerializedName("awardValue")
    public BigDecimal awardValue;

    @SerializedName("excludeRelatedModifiers")
    public boolean excludeRelatedModifiers;

    @SerializedName("excludeCommonModifiers")
    public boolean excludeCommonModifiers;

    @SerializedName("applyOnIntermediatePrice")
    public boolean applyOnIntermediatePrice;
}
