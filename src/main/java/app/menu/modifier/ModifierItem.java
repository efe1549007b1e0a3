/*
 * Wraps one modifier row of the menu screen, backed either by a related modifier or by a common
 * modifier together with its group; isRelated, which only tests relatedModifier for null, decides
 * which source the getters read. The getters pull names, prices, stop-list state, units, weight,
 * nutrition and group limits from that source, many with fallbacks for missing values, and
 * isQuantityInvalid combines the group minimum, maximum and mandatory flag. increment and
 * decrementQuantity change quantities on the DTOs in place, and for related modifiers also move
 * the ModifierCart selection count stored under relatedModifierId and viewNumber, so changing a
 * quantity through these methods keeps the DTO and the cart count in step.
 */
package app.menu.modifier;

import app.cart.ModifierCart;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action0;

public class ModifierItem {

    /**
     * Which of the three row layouts this item is drawn with; ModifierLayout maps each to its
     * resource.
     */
    public ModifierLayout layout;
    public MenuCommonModifierResponseDto commonModifier;
    public MenuCommonModifierGroupResponseDto commonModifierGroup;
    public MenuRelatedModifierResponseDto relatedModifier;

    public List<ModifierItem> children;
    public Action0 labelSpacing;
    public Action0 labelStyle;
    public Action1 valueStyle;
    public Action1<Boolean> valueSpacing;
    // Shows or hides the block of this modifier's children when it is checked or unchecked
    public Action1<Boolean> childrenVisibility;
    // Run after each quantity change so the screen refreshes its totals
    public Action0 changeCallback;
    public boolean selected;
    // Set for the whole group when any modifier in it has an image, so every row reserves space for one
    public boolean showImage;

    /**
     * Related-modifier row: commonModifier and commonModifierGroup stay null, so isRelated is true
     * and the getters take their values from relatedModifier.
     */
    public ModifierItem(ModifierLayout layout, MenuRelatedModifierResponseDto relatedModifier) {
        this.layout = layout;
        this.relatedModifier = relatedModifier;
    }

    /**
     * Common-modifier row: the group must be non-null too, because group limits, ids and the
     * shared group quantity are read from it without null checks.
     */
    public ModifierItem(ModifierLayout layout,
                        MenuCommonModifierResponseDto commonModifier,
                        MenuCommonModifierGroupResponseDto commonModifierGroup) {
        this.layout = layout;
        this.commonModifier = commonModifier;
        this.commonModifierGroup = commonModifierGroup;
    }

    /**
     * Related rows key on relatedModifierId plus their viewNumber, while common rows key on the
     * group id with view number 0, so all modifiers of one common group share a key; the cart's
     * getParentKey then decides the key that is returned.
     */
    public ModifierViewGroupKey toKey(ModifierCart cart) {
        return cart.getParentKey(new ModifierViewGroupKey(isRelated() ? relatedModifier.relatedModifierId : commonModifierGroup.modifierGroupId, isRelated() ? relatedModifier.viewNumber : 0));
    }

    public String getName() {
        return isRelated() ? relatedModifier.name : commonModifier.name;
    }

    /**
     * Base price without any promo; getDisplayPrice is the one that applies the promo.
     */
    public BigDecimal getPrice() {
        return isRelated() ? relatedModifier.price : commonModifier.price;
    }

    /**
     * Prefers the related modifier when both are set, and shows the promo price only when it is
     * strictly lower: price 5.00 with promo 4.50 gives 4.50, while promo 5.00 or 6.00 gives 5.00.
     * Both prices must be non-null because floatValue is called on each; with neither modifier set
     * the result is zero.
     */
    public BigDecimal getDisplayPrice() {
        if (relatedModifier != null) {
            return relatedModifier.priceWithPromo.floatValue() < relatedModifier.price.floatValue() ?
                    relatedModifier.priceWithPromo :
                    relatedModifier.price;
        }
        if (commonModifier != null) {
            return commonModifier.priceWithPromo.floatValue() < commonModifier.price.floatValue() ?
                    commonModifier.priceWithPromo :
                    commonModifier.price;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Any stopListInfo marks the modifier stop-listed, whatever its available quantity; unlike the
     * price getters, the common modifier is checked first.
     */
    public boolean isStopListed() {
        if (commonModifier != null) {
            return commonModifier.stopListInfo != null;
        }
        if (relatedModifier != null) {
            return relatedModifier.stopListInfo != null;
        }
        return false;
    }

    /**
     * Remaining stop-list stock, or 0 when there is no stop-list entry, so 0 alone does not tell
     * whether the item is stop-listed.
     */
    public int getStopListQuantity() {
        if (commonModifier != null && commonModifier.stopListInfo != null) {
            return commonModifier.stopListInfo.availableQuantity;
        }
        if (relatedModifier != null && relatedModifier.stopListInfo != null) {
            return relatedModifier.stopListInfo.availableQuantity;
        }
        return 0;
    }

    /**
     * Android string resource of the unit abbreviation, falling back to the pieces unit when
     * neither modifier has one.
     */
    public int getUnitRes() {
        if (relatedModifier != null && relatedModifier.uom != null) {
            return relatedModifier.uom.abbreviationRes;
        }
        if (commonModifier != null && commonModifier.uom != null) {
            return commonModifier.uom.abbreviationRes;
        }
        return UnitsOfMeasure.PCS_PIECES.abbreviationRes;
    }

    public BigDecimal getWeight() {
        return isRelated() ? relatedModifier.getWeight() : commonModifier.getWeight();
    }

    public int getQuantity() {
        return isRelated() ? relatedModifier.quantity : commonModifier.quantity;
    }

    /**
     * compareTo is used rather than equals so that a zero of any scale, such as 0.00, counts as no
     * net weight.
     */
    public boolean hasNetWeight() {
        if (commonModifier != null) {
            return commonModifier.netWeight != null && commonModifier.netWeight.compareTo(BigDecimal.ZERO) != 0;
        }
        if (relatedModifier != null) {
            return relatedModifier.netWeight != null && relatedModifier.netWeight.compareTo(BigDecimal.ZERO) != 0;
        }
        return false;
    }

    /**
     * True when any of calories, protein, carbohydrate or fat is present and non-zero; all four
     * null or zero gives false.
     */
    public boolean hasNutrition() {
        if (commonModifier != null) {
            return (commonModifier.multipliedKiloCalories != null && commonModifier.multipliedKiloCalories.compareTo(BigDecimal.ZERO) != 0) ||
                   (commonModifier.multipliedProtein != null && commonModifier.multipliedProtein.compareTo(BigDecimal.ZERO) != 0) ||
                   (commonModifier.multipliedCarbohydrate != null && commonModifier.multipliedCarbohydrate.compareTo(BigDecimal.ZERO) != 0) ||
                   (commonModifier.multipliedFat != null && commonModifier.multipliedFat.compareTo(BigDecimal.ZERO) != 0);
        }
        if (relatedModifier != null) {
            return (relatedModifier.multipliedKiloCalories != null && relatedModifier.multipliedKiloCalories.compareTo(BigDecimal.ZERO) != 0) ||
                   (relatedModifier.multipliedProtein != null && relatedModifier.multipliedProtein.compareTo(BigDecimal.ZERO) != 0) ||
                   (relatedModifier.multipliedCarbohydrate != null && relatedModifier.multipliedCarbohydrate.compareTo(BigDecimal.ZERO) != 0) ||
                   (relatedModifier.multipliedFat != null && relatedModifier.multipliedFat.compareTo(BigDecimal.ZERO) != 0);
        }
        return false;
    }

    /**
     * Only presence matters here: a sodium value of zero still counts as extra nutrition info.
     */
    public boolean hasNutritionInfo() {
        if (commonModifier != null) {
            return (commonModifier.sodium != null || commonModifier.fiber != null || commonModifier.sugar != null || commonModifier.saturatedFat != null);
        }
        if (relatedModifier != null) {
            return (relatedModifier.sodium != null || relatedModifier.fiber != null || relatedModifier.sugar != null || relatedModifier.saturatedFat != null);
        }
        return false;
    }

    public boolean hasDescription() {
        if (commonModifier != null) {
            return !CodecUtils.isEmpty(commonModifier.description);
        }
        if (relatedModifier != null) {
            return !CodecUtils.isEmpty(relatedModifier.description);
        }
        return false;
    }

    /**
     * Empty text when the item has neither modifier.
     */
    public String getQuantityText() {
        if (relatedModifier != null) {
            return String.valueOf(relatedModifier.quantity);
        }
        if (commonModifier != null) {
            return String.valueOf(commonModifier.quantity);
        }
        return "";
    }

    public int getGroupFreeQuantity() {
        if (isRelated()) {
            // A missing free quantity reads as 0.
            return relatedModifier.groupFreeQuantity != null ? relatedModifier.groupFreeQuantity : 0;
        }
        if (commonModifier != null) {
            return commonModifierGroup.groupFreeQuantity != null ? commonModifierGroup.groupFreeQuantity : 0;
        }
        return 0;
    }

    /**
     * Common modifiers never hide their price here; only a related modifier's group flag can, with
     * null read as false.
     */
    public Boolean getGroupHideModifiersPrice() {
        if (relatedModifier != null) {
            return relatedModifier.groupHideModifiersPrice != null ? relatedModifier.groupHideModifiersPrice : false;
        }
        return Boolean.FALSE;
    }

    public int getFirstFreeQuantity() {
        if (isRelated()) {
            return relatedModifier.firstFreeQuantity;
        }
        if (commonModifier != null) {
            return commonModifier.firstFreeQuantity;
        }
        return 0;
    }

    // Out of the group's min/max range, unless an optional group is left at zero
    public boolean isQuantityInvalid(Integer quantity) {
        // With min 1 and max 3: 0 is invalid in a mandatory group but allowed in an optional one,
        // 2 is valid, and 4 is invalid in either. A max of 0 means no upper bound, so then only
        // the minimum is checked. quantity must be non-null since it is unboxed for the
        // comparisons.
        return (quantity < getGroupMinQuantity() || getGroupMaxQuantity() != 0 && quantity > getGroupMaxQuantity())
                && (isMandatory() || quantity != 0);
    }

    /**
     * Mandatory is the opposite of the optional flag, read from the related modifier or from the
     * common group.
     */
    public boolean isMandatory() {
        if (isRelated()) {
            return !relatedModifier.isGroupOptional();
        }
        return !commonModifierGroup.isOptional();
    }

    public boolean isRelated() {
        return this.relatedModifier != null;
    }

    public Integer getGroupMinQuantity() {
        if (isRelated()) {
            return relatedModifier.getEffectiveGroupMinQuantity();
        }
        return commonModifierGroup.getGroupMinQuantity();
    }

    /**
     * A missing maximum becomes 0, which isQuantityInvalid treats as no upper limit and
     * getSelectionType as a multi-choice group.
     */
    public Integer getGroupMaxQuantity() {
        if (isRelated()) {
            return relatedModifier.groupMaxQuantity != null ? relatedModifier.groupMaxQuantity : 0;
        }
        return commonModifierGroup.groupMaxQuantity != null ? commonModifierGroup.groupMaxQuantity : 0;
    }

    public int getDefaultQuantity() {
        if (relatedModifier != null) {
            return relatedModifier.getGroupMaxQuantity() != null ? relatedModifier.getGroupMaxQuantity() : 0;
        }
        if (commonModifier != null) {
            return commonModifierGroup.getGroupMaxQuantity() != null ? commonModifierGroup.getGroupMaxQuantity() : 0;
        }
        return 0;
    }

    /**
     * 1 for a single-choice group (at most one modifier), 0 when several may be chosen.
     */
    public int getSelectionType() {
        return getGroupMaxQuantity() == 1 ? 1 : 0;
    }

    public String getGroupId() {
        return isRelated() ? relatedModifier.groupId : commonModifierGroup.modifierGroupId;
    }

    public boolean isEnabled() {
        return isRelated() ? relatedModifier.hasPromoPrice() : commonModifier.hasPromoPrice();
    }

    /**
     * The group's "choose ..." hint, the same text the cart puts in the group header.
     */
    public String getSelectionHint(ModifierCart cart) {
        return (isRelated() ? cart.createRelatedHeader(relatedModifier) : cart.createCommonHeader(commonModifierGroup)).sectionLabel;
    }

    /**
     * The id sent is the related modifier id or the common modifier id, and the related flag tells
     * the receiver which kind it is; the quantity is the DTO's value at the time of the call.
     */
    public OrderingModifierRequestDto toOrderingDto() {
        OrderingModifierRequestDto dto = new OrderingModifierRequestDto(isRelated() ? relatedModifier.relatedModifierId : commonModifier.modifierId,
                                                                        isRelated() ? relatedModifier.quantity : commonModifier.quantity);
        dto.related = isRelated();
        return dto;
    }

    /**
     * Related rows bump their own quantity and the cart's selection count for (relatedModifierId,
     * viewNumber); common rows bump the modifier and its group total together, so the group
     * quantity counts every unit picked across the group. With neither modifier set nothing
     * changes.
     */
    public void increment(ModifierCart cart) {
        if (relatedModifier != null) {
            relatedModifier.quantity++;
            cart.incrementSelectionCount(new ModifierViewGroupKey(relatedModifier.relatedModifierId, relatedModifier.viewNumber));
        } else if (commonModifier != null) {
            commonModifier.quantity++;
            commonModifierGroup.quantity++;
        }
    }

    /**
     * Mirror of increment that never leaves a quantity below zero: at quantity 0 the decrement
     * gives -1 and the field is reset to 0. The modifier and group quantities are clamped
     * separately, so each stays at zero or above.
     */
    public void decrementQuantity(ModifierCart cart) {
        if (relatedModifier != null) {
            int newQuantity = --relatedModifier.quantity;
            if (newQuantity < 0) {
                relatedModifier.quantity = 0;
            }
            cart.decrementSelectionCount(new ModifierViewGroupKey(relatedModifier.relatedModifierId, relatedModifier.viewNumber));
        } else if (commonModifier != null) {
            int newQuantity = --commonModifier.quantity;
            int newGroupQuantity = --commonModifierGroup.quantity;
            if (newQuantity < 0) {
                commonModifier.quantity = 0;
            }
            if (newGroupQuantity < 0) {
                commonModifierGroup.quantity = 0;
            }
        }
    }

    /**
     * Takes away a single unit, exactly as decrementQuantity does; it does not clear the whole
     * quantity.
     */
    public void remove(ModifierCart cart) {
        decrementQuantity(cart);
    }

    /**
     * Related rows carry no group name here, so the empty string is returned.
     */
    public String getGroupName() {
        return isRelated() ? "" : commonModifierGroup.name;
    }

    /**
     * Null for related rows, which keep no group total, so callers must check before unboxing.
     */
    public Integer getGroupQuantity() {
        return !isRelated() ? commonModifierGroup.quantity : null;
    }

    /**
     * Null when neither modifier has an image.
     */
    public String getImageId() {
        if (relatedModifier != null && relatedModifier.image != null) {
            return relatedModifier.image.imageId;
        }
        if (commonModifier != null && commonModifier.image != null) {
            return commonModifier.image.imageId;
        }
        return null;
    }

    /**
     * Builds the name, then in brackets the quantity and " x " when the quantity is above zero,
     * then the weight formatted by formatDecimalPlain: quantity 2 gives "name (2 x weight)",
     * quantity 0 gives "name (weight)".
     */
    public String getDisplayLabel() {
        StringBuilder builder = new StringBuilder(getName())
                .append(" (");
        if (getQuantity() > 0) {
            builder.append(getQuantity()).append(" x ");
        }
        return builder
                .append(DisplayFormatHelper.formatDecimalPlain(getWeight()))
                .append(")")
                .toString();
    }

    /**
     * Since isRelated only tests this field, setting a modifier here switches the getters to the
     * related path, and setting null switches them back to the common fields.
     */
    public void setRelatedModifier(MenuRelatedModifierResponseDto modifier) {
        this.relatedModifier = modifier;
    }

    public String getModifierId() {
        return isRelated() ? relatedModifier.relatedModifierId : commonModifier.modifierId;
    }

    /**
     * Kind of row view, each bound to the Android layout resource used to inflate it.
     */
    public enum ModifierLayout {
        ITEM_MODIFIER_SIMPLE(R.layout.modifier_simple),
        ITEM_MODIFIER_NON_PLURAL(R.layout.modifier_non_plural),
        ITEM_MODIFIER_PLURAL(R.layout.modifier_plural);

        public int layoutId;

        ModifierLayout(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
