/*
 * Describes one related modifier as read from JSON, carrying its own price and nutrition fields,
 * the settings of the group it belongs to, and a tree of child modifiers. findModifierById and the
 * copy constructor both walk that tree recursively, and the copy constructor rebuilds every level,
 * so the copy's tree does not share lists with the source's. equals and hashCode rest only on
 * relatedModifierId, so lists and sets treat two instances with the same id as the same modifier.
 * The getters turn nullable group settings into concrete limits and choose between the promo and
 * regular price.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MenuRelatedModifierResponseDto {

    @SerializedName("selected")
    public boolean selected = false;

    @SerializedName("quantity")
    public int quantity = 0;

    @SerializedName("relatedModifierId")
    public String relatedModifierId;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("priceWithPromo")
    public BigDecimal priceWithPromo;

    @SerializedName("isRequired")
    public Boolean isRequired;

    @SerializedName("displayOrder")
    public Integer displayOrder;

    @SerializedName("viewNumber")
    public Integer viewNumber;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("maxQuantity")
    public Integer maxQuantity;

    @SerializedName("groupIsOptional")
    public Boolean groupIsOptional;

    @SerializedName("groupMaxQuantity")
    public Integer groupMaxQuantity;

    @SerializedName("groupMinQuantity")
    public Integer groupMinQuantity;

    @SerializedName("groupFreeQuantity")
    public Integer groupFreeQuantity;

    @SerializedName("firstFreeQuantity")
    public Integer firstFreeQuantity;

    @SerializedName("groupHideModifiersPrice")
    public Boolean groupHideModifiersPrice;

    @SerializedName("uom")
    public UnitsOfMeasure uom;

    @SerializedName("description")
    public String description;

    @SerializedName("sodium")
    public BigDecimal sodium;

    @SerializedName("fiber")
    public BigDecimal fiber;

    @SerializedName("sugar")
    public BigDecimal sugar;

    @SerializedName("saturatedFat")
    public BigDecimal saturatedFat;

    @SerializedName("netWeight")
    public BigDecimal netWeight;

    @SerializedName("grossWeight")
    public BigDecimal grossWeight;

    @SerializedName("kiloCalories")
    public BigDecimal kiloCalories;

    @SerializedName("protein")
    public BigDecimal protein;

    @SerializedName("carbohydrate")
    public BigDecimal carbohydrate;

    @SerializedName("fat")
    public BigDecimal fat;

    @SerializedName("multipliedKiloCalories")
    public BigDecimal multipliedKiloCalories;

    @SerializedName("multipliedProtein")
    public BigDecimal multipliedProtein;

    @SerializedName("multipliedCarbohydrate")
    public BigDecimal multipliedCarbohydrate;

    @SerializedName("multipliedFat")
    public BigDecimal multipliedFat;

    @SerializedName("stopListInfo")
    public StopListInfo stopListInfo;

    @SerializedName("children")
    public List<MenuRelatedModifierResponseDto> children;

    /**
     * Builds a modifier in code with fixed group defaults: an optional group, at most one choice
     * (group max 1 and max 1), a minimum of 0 and no free quantity. A null children list becomes
     * an empty one, so recursive walks over this instance can iterate without a null check.
     */
    public MenuRelatedModifierResponseDto(String relatedModifierId, String name, BigDecimal price,
                                          boolean isRequired, Integer displayOrder, Integer viewNumber,
                                          List<MenuRelatedModifierResponseDto> children) {
        this.relatedModifierId = relatedModifierId;
        this.name = name;
        this.price = price;
        this.isRequired = isRequired;
        this.displayOrder = displayOrder;
        this.viewNumber = viewNumber;
        this.children = children == null ? new ArrayList<>() : children;
        image = null;
        groupId = null;
        groupMaxQuantity = 1;
        groupMinQuantity = 0;
        groupFreeQuantity = 0;
        firstFreeQuantity = 0;
        groupHideModifiersPrice = false;
        maxQuantity = 1;
        groupIsOptional = true;
    }
    @Nullable
    public MenuRelatedModifierResponseDto findModifierById(String id) {
        // An empty id never matches, not even a modifier whose own id is empty.
        if (TextUtils.isEmpty(id)) return null;

        // The node itself is tested before its children, which makes this a depth-first pre-order
        // search that returns the first match.
        if (Objects.equals(id, relatedModifierId)) return this;

        if (children == null || children.isEmpty()) return null;

        for (MenuRelatedModifierResponseDto modifier : children) {
            MenuRelatedModifierResponseDto foundModifier = modifier.findModifierById(id);
            if (foundModifier != null) return foundModifier;
        }

        return null;
    }

    public boolean isGroupOptional() {
        // A null setting reads as not optional, whereas the code-built constructor stores true.
        return groupIsOptional != null ? groupIsOptional : false;
    }

    public Integer getGroupMaxQuantity() {
        return groupMaxQuantity;
    }

    public Integer getEffectiveGroupMinQuantity() {
        // An explicit non-zero minimum wins; otherwise a group marked not optional needs 1 and any
        // other case needs 0. For example, min 2 gives 2; min null or 0 with groupIsOptional false
        // gives 1; and with groupIsOptional null or true it gives 0.
        if (groupMinQuantity != null && groupMinQuantity != 0) {
            return groupMinQuantity;
        } else {
            return groupIsOptional != null && !groupIsOptional ? 1 : 0;
        }
    }

    public BigDecimal getEffectivePrice() {
        // Uses priceWithPromo only when hasPromoPrice holds: price 500 with promo 450 gives 450,
        // while a promo of 500 or 550 falls back to 500.
        return hasPromoPrice() ? priceWithPromo : this.price;
    }

    public MenuRelatedModifierResponseDto(MenuRelatedModifierResponseDto m) {
        this.relatedModifierId = m.relatedModifierId;
        this.name = m.name;
        this.price = m.price;
        this.isRequired = m.isRequired;
        this.displayOrder = m.displayOrder;
        this.viewNumber = m.viewNumber;
        this.image = m.image;
        this.groupId = m.groupId;
        this.maxQuantity = m.maxQuantity;
        this.groupIsOptional = m.groupIsOptional;
        this.groupMaxQuantity = m.groupMaxQuantity;
        this.groupMinQuantity = m.groupMinQuantity;
        this.groupFreeQuantity = m.groupFreeQuantity;
        this.firstFreeQuantity = m.firstFreeQuantity;
        this.groupHideModifiersPrice = m.groupHideModifiersPrice;
        this.description = m.description;
        this.netWeight = m.netWeight;
        this.grossWeight = m.grossWeight;
        this.kiloCalories = m.kiloCalories;
        this.protein = m.protein;
        this.carbohydrate = m.carbohydrate;
        this.fat = m.fat;
        this.multipliedKiloCalories = m.multipliedKiloCalories;
        this.multipliedProtein = m.multipliedProtein;
        this.multipliedCarbohydrate = m.multipliedCarbohydrate;
        this.multipliedFat = m.multipliedFat;
        this.stopListInfo = m.stopListInfo;
        this.children = new ArrayList<>();
        // Each child is copied through this same constructor, so the whole subtree is rebuilt;
        // m.children must be non-null.
        for (MenuRelatedModifierResponseDto child : m.children) {
            this.children.add(new MenuRelatedModifierResponseDto(child));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuRelatedModifierResponseDto that = (MenuRelatedModifierResponseDto) o;

        // Two modifiers are equal when their ids match, or when both ids are null, whatever their
        // other fields hold; hashCode uses the same id, so equal objects hash alike.
        return relatedModifierId != null ? relatedModifierId.equals(that.relatedModifierId) : that.relatedModifierId == null;
    }

    @Override
    public int hashCode() {
        return relatedModifierId != null ? relatedModifierId.hashCode() : 0;
    }

    public boolean isInStopList() {
        return stopListInfo != null;
    }

    public int getAvailableQuantity() {
        // Returns 0 both for modifiers outside the stop list and for stop-listed ones whose
        // available quantity is 0.
        return isInStopList() ? stopListInfo.availableQuantity : 0;
    }

    public boolean hasPromoPrice() {
        // The promo counts only when it is strictly below price; price must be non-null whenever
        // priceWithPromo is set.
        return priceWithPromo != null && price.compareTo(priceWithPromo) > 0;
    }

    public boolean hasRemainingQuantity() {
        // A null or 0 maxQuantity means no limit; with maxQuantity 3, quantity 2 still has room
        // and quantity 3 does not.
        return maxQuantity == null || maxQuantity == 0 || quantity < maxQuantity;
    }

    /**
     * Smallest number of choices the group needs (see getEffectiveGroupMinQuantity).
     */
    public Integer getMinSelections() {
        return getEffectiveGroupMinQuantity();
    }

    /**
     * Largest number of choices in the group; null or 0 means no limit.
     */
    public Integer getMaxSelections() {
        return groupMaxQuantity;
    }

    /**
     * Net weight of one portion.
     */
    public BigDecimal getWeight() {
        return netWeight;
    }
}
