/*
 * Holds one menu item as read from JSON through Gson's SerializedName mapping, or built from a
 * MenuItemVo by sharing its field references. Modifier lookups run over two structures: the flat
 * modifierGroups, whose groups resolve ids through findChildById, and the relatedModifiers trees,
 * which each modifier searches recursively through its children. getModifierName tries the groups
 * first and the trees second, so an id present in both resolves to the group entry's name. The
 * remaining methods read price, stop-list state and the bit flags in menuBitSettings without
 * changing any field.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MenuItemDto {

    @SerializedName("menuItemId")
    public String menuItemId;

    @SerializedName("categoryId")
    public String categoryId;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("priceWithPromo")
    public BigDecimal priceWithPromo;

    @SerializedName("menuBitSettings")
    public int menuBitSettings;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("name")
    public String name;

    @SerializedName("weightable")
    public Boolean weightable;

    @SerializedName("pointsQuota")
    public BigDecimal pointsQuota;

    @SerializedName("uom")
    public UnitsOfMeasure uom;

    @SerializedName("description")
    public String description;

    @SerializedName("images")
    public List<ImageDto> images;

    /**
     * Gson builds instances through the no-argument constructor, so this 1 stays when the JSON has
     * no quantity key.
     */
    @SerializedName("quantity")
    public int quantity = 1;

    @SerializedName("relatedModifiers")
    public List<MenuRelatedModifierResponseDto> relatedModifiers;

    @SerializedName("modifierGroups")
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;

    @SerializedName("allergens")
    public List<Allergen> allergens;

    @SerializedName("awardsInfo")
    public List<MenuItemAwardInfoDto> awardsInfo;

    @SerializedName("tags")
    public List<TagsDto> tags;

    @SerializedName("netWeight")
    public BigDecimal netWeight;

    @SerializedName("grossWeight")
    public BigDecimal grossWeight;

    @SerializedName("multipliedKiloCalories")
    public BigDecimal multipliedKiloCalories;

    @SerializedName("multipliedProtein")
    public BigDecimal multipliedProtein;

    @SerializedName("multipliedCarbohydrate")
    public BigDecimal multipliedCarbohydrate;

    @SerializedName("multipliedFat")
    public BigDecimal multipliedFat;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("currency")
    public AvailableCurrency currency;

    @SerializedName("stopListInfo")
    public StopListInfo stopListInfo;

    @SerializedName("sku")
    public String sku;

    @SerializedName("upcCodes")
    public List<String> upcCodes;

    @SerializedName("sodium")
    public BigDecimal sodium;

    @SerializedName("fiber")
    public BigDecimal fiber;

    @SerializedName("sugar")
    public BigDecimal sugar;

    @SerializedName("saturatedFat")
    public BigDecimal saturatedFat;

    @Nullable
    public MenuCommonModifierResponseDto findCommonModifier(String modifierId) {
        // Null or empty groups and an empty id all return null before any group is asked;
        // otherwise the first group whose findChildById returns a match wins.
        if (modifierGroups == null || modifierGroups.isEmpty() || TextUtils.isEmpty(modifierId)) return null;

        for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
            MenuCommonModifierResponseDto modifier = group.findChildById(modifierId);
            if (modifier != null) return modifier;
        }

        return null;
    }

    @Nullable
    public MenuRelatedModifierResponseDto findRelatedModifier(String modifierId) {
        // Each top-level related modifier checks itself and then its descendants, so the result is
        // the first depth-first match across the trees in list order.
        if (relatedModifiers == null || relatedModifiers.isEmpty() || TextUtils.isEmpty(modifierId)) return null;

        for (MenuRelatedModifierResponseDto modifier : relatedModifiers) {
            MenuRelatedModifierResponseDto foundModifier = modifier.findModifierById(modifierId);
            if (foundModifier != null) return foundModifier;
        }

        return null;
    }

    /**
     * Flattens the related-modifier trees in pre-order, with each modifier placed just before all
     * its descendants: roots A (children B, C) and D give A, B, C, D. relatedModifiers and every
     * children list reached must be non-null, as they are read without checks.
     */
    public List<MenuRelatedModifierResponseDto> getAllRelatedModifiers() {
        List<MenuRelatedModifierResponseDto> allModifiers = new ArrayList<>();
        for (MenuRelatedModifierResponseDto modifier : relatedModifiers) {
            allModifiers.add(modifier);
            if (!modifier.children.isEmpty()) {
                allModifiers.addAll(collectChildModifiers(modifier));
            }
        }
        return allModifiers;
    }

    /**
     * Recursive helper that returns the descendants of parentModifier, not parentModifier itself,
     * in the same pre-order; a child with grandchildren is followed at once by them.
     */
    public List<MenuRelatedModifierResponseDto> collectChildModifiers(MenuRelatedModifierResponseDto parentModifier) {
        List<MenuRelatedModifierResponseDto> childModifiers = new ArrayList<>();
        for (MenuRelatedModifierResponseDto child : parentModifier.children) {
            childModifiers.add(child);
            if (!child.children.isEmpty()) {
                childModifiers.addAll(collectChildModifiers(child));
            }
        }
        return childModifiers;
    }

    public double getPriceWithPromoAmount() {
        // Divides by 100 to two decimal places, rounding ties down: 1250 gives 12.5, and 1234.5
        // gives 12.34 because 12.345 is an exact tie. priceWithPromo must be non-null.
        return priceWithPromo.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    @Nullable
    public String getModifierName(String modifierId) {
        // Group modifiers are checked first, so they take precedence over related modifiers with
        // the same id; null means neither structure has the id.
        MenuCommonModifierResponseDto commonModifier = findCommonModifier(modifierId);
        if (commonModifier != null) return commonModifier.name;

        MenuRelatedModifierResponseDto relatedModifierResponseDto = findRelatedModifier(modifierId);
        if (relatedModifierResponseDto != null) return relatedModifierResponseDto.name;

        return null;
    }

    public int getStopListAvailableQuantity() {
        // An item with no stop-list info reports 0 here, the same as a stop-listed item whose
        // entry allows none; isInStopList tells the two apart.
        return stopListInfo == null ? 0 : stopListInfo.availableQuantity;
    }

    /**
     * Null lists count as empty. Empty groups do not count as modifiers.
     */
    public boolean hasNoModifiers() {
        // Any non-empty related list already means the item has modifiers, so the groups are
        // checked only when that list is null or empty.
        if (relatedModifiers != null && !relatedModifiers.isEmpty()) {
            return false;
        }
        if (modifierGroups == null) {
            return true;
        }

        // A group counts only when its children list is non-empty; if every group is empty, the
        // result stays true.
        for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
            if (!group.children.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    public boolean isMenuBitOneSet() {
        // Tests bit 0 of menuBitSettings: a value of 3 (binary 11) makes both this and
        // isMenuBitTwoSet true, while 2 sets only the latter.
        return (menuBitSettings & 1) == 1;
    }

    public boolean isMenuBitTwoSet() {
        return (menuBitSettings & 2) != 0;
    }

    public MenuItemDto() {

    }

    /**
     * Copies each field by reference from the Vo, so lists such as relatedModifiers and
     * modifierGroups are the same objects, and a change made through either is seen by both.
     */
    public MenuItemDto(MenuItemVo m) {
        this.menuItemId = m.menuItemId;
        this.categoryId = m.categoryId;
        this.price = m.price;
        this.priceWithPromo = m.priceWithPromo;
        this.image = m.image;
        this.name = m.name;
        this.weightable = m.weightable;
        this.pointsQuota = m.pointsQuota;
        this.uom = m.uom;
        this.description = m.description;
        this.images = m.images;
        this.quantity = m.quantity;
        this.relatedModifiers = m.relatedModifiers;
        this.modifierGroups = m.modifierGroups;
        this.allergens = m.allergens;
        this.awardsInfo = m.awardsInfo;
        this.netWeight = m.netWeight;
        this.grossWeight = m.grossWeight;
        this.multipliedKiloCalories = m.multipliedKiloCalories;
        this.multipliedProtein = m.multipliedProtein;
        this.multipliedCarbohydrate = m.multipliedCarbohydrate;
        this.multipliedFat = m.multipliedFat;
        this.categoryName = m.categoryName;
        this.currency = m.currency;
        menuBitSettings = m.menuBitSettings;
        this.sku = m.sku;
        this.upcCodes = m.upcCodes;
        this.sodium = m.sodium;
        this.fiber = m.fiber;
        this.sugar = m.sugar;
        this.saturatedFat = m.saturatedFat;
        this.tags = m.tags;
        this.stopListInfo = m.stopListInfo;
    }

    public boolean isInStopList() {
        // Membership depends only on stopListInfo being present, not on its availableQuantity.
        return stopListInfo != null;
    }
}
