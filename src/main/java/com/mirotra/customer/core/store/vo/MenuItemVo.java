/*
 * Turns a menu item DTO into a view object by copying its fields one to one and deriving modifier
 * selections from its related modifiers. Getters then compute display values from that state.
 * Prices combine price, priceWithPromo and modifierSelections. The menuBitSettings integer is
 * decoded into MenuItemAttribute flags through the nested enum. Tag, nutrition and stop-list
 * checks guard against absent lists. Gson annotations map each field to a JSON name, while the
 * transient amount is left out.
 */
package com.mirotra.customer.core.store.vo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemAwardInfoDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StopListInfo;
import com.mirotra.customer.core.store.network.dtos.TagsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.menu.modifier.ModifierTree;

public class MenuItemVo {

    @SerializedName("menuItemId")
    public String menuItemId;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("priceWithPromo")
    public BigDecimal priceWithPromo;
    @SerializedName("image")
    public ImageDto image;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("weightable")
    public Boolean weightable;
    @SerializedName("pointsQuota")
    public BigDecimal pointsQuota;
    @SerializedName("uom")
    public UnitsOfMeasure uom;
    @SerializedName("images")
    public List<ImageDto> images;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("relatedModifiers")
    public List<MenuRelatedModifierResponseDto> relatedModifiers;
    public List<ModifierTree> modifierSelections;
    @SerializedName("modifierGroups")
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;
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
    @SerializedName("allergens")
    public List<Allergen> allergens;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("currency")
    public AvailableCurrency currency;
    /**
     * Bit mask of MenuItemAttribute flags: getAttributes tests each bit separately, while
     * hasNoAttributes is true only when the whole value is 0.
     */
    @SerializedName("menuBitSettings")
    public int menuBitSettings;
    @SerializedName("awardsInfo")
    public List<MenuItemAwardInfoDto> awardsInfo;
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
    @SerializedName("tags")
    public List<TagsDto> tags;
    @SerializedName("stopListInfo")
    public StopListInfo stopListInfo;

    public int pendingCount;

    /**
     * The measure amount picked for the item on the menu screen. Being transient, it is left out
     * of Gson output and never set by the constructor.
     */
    public transient BigDecimal amount;

    public MenuItemVo(MenuItemDto menuItemDto) {
        this.menuItemId = menuItemDto.menuItemId;
        this.categoryId = menuItemDto.categoryId;
        this.price = menuItemDto.price;
        this.priceWithPromo = menuItemDto.priceWithPromo;
        this.image = menuItemDto.image;
        this.name = menuItemDto.name;
        this.description = menuItemDto.description;
        this.weightable = menuItemDto.weightable;
        this.pointsQuota = menuItemDto.pointsQuota;
        this.uom = menuItemDto.uom;
        this.images = menuItemDto.images;
        this.quantity = menuItemDto.quantity;
        this.relatedModifiers = menuItemDto.relatedModifiers;

        // Selections are built only from a non-empty list, so an item without related modifiers
        // keeps modifierSelections null rather than empty.
        if (relatedModifiers != null && !relatedModifiers.isEmpty()) {
            modifierSelections = ModifierTree.fromRelatedModifiers(menuItemDto.relatedModifiers);
        }
        this.modifierGroups = menuItemDto.modifierGroups;
        this.netWeight = menuItemDto.netWeight;
        this.grossWeight = menuItemDto.grossWeight;
        this.multipliedKiloCalories = menuItemDto.multipliedKiloCalories;
        this.multipliedProtein = menuItemDto.multipliedProtein;
        this.multipliedCarbohydrate = menuItemDto.multipliedCarbohydrate;
        this.multipliedFat = menuItemDto.multipliedFat;

        this.allergens = menuItemDto.allergens;
        this.categoryName = menuItemDto.categoryName;
        this.currency = menuItemDto.currency;
        this.menuBitSettings = menuItemDto.menuBitSettings;
        this.awardsInfo = menuItemDto.awardsInfo;
        this.sku = menuItemDto.sku;
        this.upcCodes = menuItemDto.upcCodes;
        this.sodium = menuItemDto.sodium;
        this.fiber = menuItemDto.fiber;
        this.sugar = menuItemDto.sugar;
        this.saturatedFat = menuItemDto.saturatedFat;
        this.tags = menuItemDto.tags;
        this.stopListInfo = menuItemDto.stopListInfo;

        // Every newly built item starts with a pending count of zero.
        this.pendingCount = 0;
    }

    /**
     * isEnabled matches whole values rather than bits, so this is true only when menuBitSettings
     * is exactly 0: a value of 0 gives true, while 4 gives false.
     */
    public boolean hasNoAttributes() {
        return MenuItemAttribute.isEnabled(MenuItemAttribute.NONE, menuBitSettings);
    }

    /**
     * Treats the stored amount as hundredths, so 12345 becomes 123.45. A tie such as 12.5 becomes
     * 0.12, because ROUND_HALF_DOWN rounds ties toward zero. Returns 0 when there is no promo
     * price.
     */
    public double getPriceWithPromoAsDouble() {
        if (priceWithPromo == null) return 0;
        return priceWithPromo.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * Tests each constant's bit in declaration order. NONE has mask 0, so it is never returned.
     * For example, menuBitSettings 10 (binary 1010) yields POPULAR and then SPICY.
     */
    public List<MenuItemAttribute> getAttributes() {
        List<MenuItemAttribute> attrs = new ArrayList<>();

        for (MenuItemAttribute a : MenuItemAttribute.values()) {
            if ((a.getTypeBitSettings() & menuBitSettings) != 0) {
                attrs.add(a);
            }
        }
        return attrs;
    }

    /**
     * Without a unit the plain name is returned; with one, the unit abbreviation is added in
     * parentheses after the name.
     */
    public String getDisplayName(Context c) {
        if (uom != null) {
            return String.format("%s (%s)", name, c.getString(uom.abbreviationRes));
        } else {
            return name;
        }
    }

    /**
     * Starts from the base price, not priceWithPromo, and adds the price of each selection whose
     * included flag is false; included ones add nothing. Example: price 500 with one included
     * selection and two others at 100 and 50 gives 650.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal minPrice = price;

        if (modifierSelections == null) {
            return minPrice;
        }
        for (ModifierTree selection : modifierSelections) {
            if (!selection.included) {
                minPrice = minPrice.add(selection.price);
            }
        }
        return minPrice;
    }

    /**
     * Returns zero, not the item price, when modifierSelections is null. Otherwise it adds the
     * cheapest selection price to priceWithPromo, whatever the included flag says. Example:
     * priceWithPromo 400 with selections at 120, 80 and 150 gives 480.
     */
    public BigDecimal getMinimumPrice() {
        BigDecimal minPrice = null;

        if (modifierSelections == null) {
            return BigDecimal.ZERO;
        }
        for (ModifierTree selection : modifierSelections) {
            if (minPrice == null || selection.price.compareTo(minPrice) < 0)
                minPrice = selection.price;
        }
        return priceWithPromo.add(minPrice);
    }

    public String getNameWithUom(Context ctx) {
        String name = this.name;
        // weightable is a Boolean that is unboxed here, so it must be non-null when this runs.
        if (weightable && uom != null) {
            // The unit abbreviation is passed as the format argument of the string resource, and
            // the result is appended directly to the name.
            name += ctx.getString(R.string.menu_item_uom_place, ctx.getString(uom.abbreviationRes));
        }
        return name;
    }

    /**
     * Uses the promo price only when both prices exist and the promo is strictly lower. Price 500
     * with promo 450 gives 450; a promo of 500, or none at all, gives 500.
     */
    public BigDecimal getEffectivePrice() {
        if (priceWithPromo != null && price != null && price.compareTo(priceWithPromo) > 0) {
            return priceWithPromo;
        }
        return price;
    }

    /**
     * Without stop-list info this reports 0, the same value as an explicit zero quantity, so use
     * hasStopListInfo to tell the two apart.
     */
    public int getAvailableQuantity() {
        if (stopListInfo == null) {
            return 0;
        }
        return stopListInfo.availableQuantity;
    }

    /**
     * Falls back to pieces when the item has no unit, so callers still get an abbreviation
     * resource.
     */
    public int getUomAbbreviationRes() {
        UnitsOfMeasure uom = this.uom != null ? this.uom : UnitsOfMeasure.PCS_PIECES;
        return uom.abbreviationRes;
    }

    public boolean hasTags() {
        return tags != null && tags.size() > 0;
    }

    /**
     * Reads only the multiplied values. compareTo ignores scale, so 0.00 counts as zero, and the
     * result is false when all four are null or zero.
     */
    public boolean hasNutritionInfo() {
        return (multipliedKiloCalories != null && multipliedKiloCalories.compareTo(BigDecimal.ZERO) != 0)
                || (multipliedProtein != null && multipliedProtein.compareTo(BigDecimal.ZERO) != 0)
                || (multipliedCarbohydrate != null && multipliedCarbohydrate.compareTo(BigDecimal.ZERO) != 0)
                || (multipliedFat != null && multipliedFat.compareTo(BigDecimal.ZERO) != 0);
    }

    /**
     * Any related modifier means there are choices. Otherwise choices exist only if some common
     * group has a non-empty children list, so null groups, an empty group list, or groups with
     * only empty children all give true.
     */
    public boolean hasNoModifierChoices() {
        if (!CodecUtils.isCollectionEmpty(relatedModifiers)) {
            return false;
        }
        if (modifierGroups == null) {
            return true;
        }
        for (MenuCommonModifierGroupResponseDto g : modifierGroups) {
            if (!g.children.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks presence only, so a zero value still counts, unlike in hasNutritionInfo.
     */
    public boolean hasExtendedNutrition() {
        return sodium != null || fiber != null || sugar != null || saturatedFat != null;
    }

    public boolean hasStopListInfo() {
        return stopListInfo != null;
    }

    /**
     * Counts tags whose image and imageId are both set and compares that count with the list size.
     * A null list gives false, yet an empty list gives true because 0 equals 0.
     */
    public boolean allTagsHaveImages() {
        int c = 0;
        if (tags != null && tags.size() > 0) {
            for (TagsDto t : tags) {
                if (t.image != null && t.image.imageId != null) {
                    c++;
                }
            }
        }
        return tags != null && tags.size() == c;
    }

    /**
     * Checks only that each image object exists, not its imageId. A tag whose image has no id
     * therefore makes this false and allTagsHaveImages false too. Null or empty tags give true.
     */
    public boolean hasNoTagImages() {
        if (tags != null && tags.size() > 0) {
            for (TagsDto t : tags) {
                if (t.image != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each constant owns one bit, from 1 << 0 for NEW up to 1 << 25 for ALCOHOL. NONE has mask 0,
     * no drawable and an empty tooltip.
     */
    public enum MenuItemAttribute {

        NONE(0x000, 0, ""),
        /**
         * Tooltip strings are fetched once, when the enum class initializes, and each constant
         * keeps the string returned at that moment.
         */
        NEW(1 << 0, R.drawable.ic_attr_new, ResourceUtils.getString(R.string.new_menu_item)),
        POPULAR(1 << 1, R.drawable.ic_attr_hit, ResourceUtils.getString(R.string.popular_menu_item)),
        NO_SPICY(1 << 2, R.drawable.ic_attr_no_spice, ResourceUtils.getString(R.string.attr_tooltip_not_spicy)),
        SPICY(1 << 3, R.drawable.ic_attr_hot, ResourceUtils.getString(R.string.attr_tooltip_spicy)),
        HEALTHY(1 << 4, R.drawable.ic_attr_healthy_food, ResourceUtils.getString(R.string.attr_tooltip_healthy)),
        NO_SUGAR(1 << 5, R.drawable.ic_attr_no_sugar, ResourceUtils.getString(R.string.attr_tooltip_no_sugar)),
        NO_GLUTEN(1 << 6, R.drawable.ic_attr_no_gluten, ResourceUtils.getString(R.string.attr_tooltip_no_gluten)),
        VEGAN(1 << 7, R.drawable.ic_attr_vegan, ResourceUtils.getString(R.string.attr_tooltip_vegan)),
        VEGETARIAN(1 << 8, R.drawable.ic_attr_vegetarian, ResourceUtils.getString(R.string.attr_tooltip_vegetarian)),
        NO_ROASTING(1 << 9, R.drawable.ic_attr_no_fire, ResourceUtils.getString(R.string.attr_tooltip_no_roasting)),
        UNTREATED_FOOD(1 << 10, R.drawable.ic_attr_no_cook, ResourceUtils.getString(R.string.attr_tooltip_untreated_food)),
        ON_FIRE(1 << 11, R.drawable.ic_attr_fire, ResourceUtils.getString(R.string.attr_tooltip_on_fire)),
        STEAMED_FOOD(1 << 12, R.drawable.ic_attr_steamed, ResourceUtils.getString(R.string.attr_tooltip_steamed_food)),
        FISH(1 << 13, R.drawable.ic_attr_fish, ResourceUtils.getString(R.string.attr_tooltip_fish)),
        BEEF(1 << 14, R.drawable.ic_attr_beef, ResourceUtils.getString(R.string.attr_tooltip_beef)),
        CHICKEN(1 << 15, R.drawable.ic_attr_chicken, ResourceUtils.getString(R.string.attr_tooltip_chicken)),
        SEAFOOD(1 << 16, R.drawable.ic_attr_seafood, ResourceUtils.getString(R.string.attr_tooltip_seafood)),
        PORK(1 << 17, R.drawable.ic_attr_pork, ResourceUtils.getString(R.string.attr_tooltip_pork)),
        TURKEY(1 << 18, R.drawable.ic_attr_turkey, ResourceUtils.getString(R.string.attr_tooltip_turkey)),
        LAMB(1 << 19, R.drawable.ic_attr_lamb, ResourceUtils.getString(R.string.attr_tooltip_lamb)),
        AUTHOR_FOOD(1 << 20, R.drawable.ic_attr_author_dish, ResourceUtils.getString(R.string.attr_tooltip_author_dish)),
        AUTHOR_DRINKS(1 << 21, R.drawable.ic_attr_author_drink, ResourceUtils.getString(R.string.attr_tooltip_author_drink)),
        HALA(1 << 22, R.drawable.ic_attr_halal, ResourceUtils.getString(R.string.attr_tooltip_halal)),
        KOSHER(1 << 23, R.drawable.ic_attr_kosher, ResourceUtils.getString(R.string.attr_tooltip_kosher)),
        LOW_CALORIES(1 << 24, R.drawable.ic_attr_low_kcal, ResourceUtils.getString(R.string.attr_tooltip_low_calories)),
        ALCOHOL(1 << 25, R.drawable.ic_attr_alcohol, ResourceUtils.getString(R.string.attr_tooltip_alcohol));

        private final int typeBitSettings;
        private final int drawableRes;
        private final String tooltip;

        MenuItemAttribute(int typeBitSettings, int drawableRes, String tooltip) {
            this.typeBitSettings = typeBitSettings;
            this.drawableRes = drawableRes;
            this.tooltip = tooltip;
        }

        /**
         * Collects the constants whose mask equals i exactly and checks whether a is among them.
         * It answers whether i is exactly a's mask, not whether a's bit is set: isEnabled(NEW, 3)
         * is false. i is unboxed in the comparison, so it must be non-null.
         */
        public static boolean isEnabled(MenuItemAttribute a, Integer i) {
            List<MenuItemAttribute> attrs = new ArrayList<>();

            for (MenuItemAttribute attr : MenuItemAttribute.values()) {
                if (attr.typeBitSettings == i) {
                    attrs.add(attr);
                }
            }
            return attrs.contains(a);
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public String getTooltip() {
            return tooltip;
        }

        public int getTypeBitSettings() {
            return typeBitSettings;
        }
    }
}
