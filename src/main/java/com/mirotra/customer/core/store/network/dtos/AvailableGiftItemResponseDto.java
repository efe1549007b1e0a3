/*
 * A gift item as Gson reads it. quantity is a primitive int and reads as 0 when the field is
 * absent. availableItemsQty is boxed and stays null when absent, so only availableItemsQty can
 * tell a missing value from zero.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.util.List;

/**
 * A menu item a promo offers for free, with the quantity the customer has chosen.
 */
public class AvailableGiftItemResponseDto {

    @SerializedName("menuItemId")
    public String menuItemId;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("name")
    public String name;

    @SerializedName("availableItemsQty")
    public Integer availableItemsQty;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("uom")
    public UnitsOfMeasure uom;

    /**
     * Both modifier lists stay null, not empty, when the server leaves them out.
     */
    @SerializedName("modifierGroups")
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;

    @SerializedName("relatedModifiers")
    public List<MenuRelatedModifierResponseDto> relatedModifiers;
}
