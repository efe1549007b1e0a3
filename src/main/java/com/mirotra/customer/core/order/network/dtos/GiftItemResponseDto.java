/*
 * Represents a free item chosen under a promotion, built from either a menu item or an
 * available-gift entry, with its modifiers flattened into request DTOs. equals and hashCode rely
 * on the client-generated itemId, while matchesItem compares promotion and menu item, so two gifts
 * can match without being equal. countPromoItems and findMatchingItem work over lists of these
 * gifts.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class GiftItemResponseDto implements Identifiable {

    /**
     * Serialized as orderItemId; both factory methods fill it with a random UUID, so each gift
     * they build is distinct under equals.
     */
    @SerializedName("orderItemId")
    public String itemId;
    @SerializedName("name")
    public String name;
    @SerializedName("freeMenuItemId")
    public String menuItemId;
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("promoId")
    public String  promoId;
    @SerializedName("relatedModifiers")
    public List<OrderingModifierRequestDto> relatedModifiers;
    @SerializedName("commonModifiers")
    public List<OrderingModifierRequestDto> commonModifiers;
    @SerializedName("weight")
    public BigDecimal weight;

    /**
     * Package-private, unlike the other fields, but still read and written by Gson.
     */
    @SerializedName("unitsOfMeasure")
    UnitsOfMeasure unitsOfMeasure;

    /**
     * Returns null when the promotion id is empty, the item is null or its quantity is zero.
     * Common modifiers are collected from every group's children. A source without groups or
     * without related modifiers yields null for that list rather than an empty list.
     */
    public static GiftItemResponseDto fromMenuItem(String promoId, MenuItemVo mi) {

        if (TextUtils.isEmpty(promoId) || mi == null || mi.quantity == 0) return null;
        final GiftItemResponseDto gift = new GiftItemResponseDto();

        gift.itemId = UUID.randomUUID().toString();
        gift.menuItemId = mi.menuItemId;
        gift.quantity = mi.quantity;
        gift.name = mi.name;
        gift.unitsOfMeasure = mi.uom;
        gift.promoId = promoId;

        gift.relatedModifiers = new ArrayList<>();
        gift.commonModifiers = new ArrayList<>();

        if(mi.modifierGroups != null && !mi.modifierGroups.isEmpty()) {
            for (MenuCommonModifierGroupResponseDto mg : mi.modifierGroups) {
                for (MenuCommonModifierResponseDto m : mg.children) {
                    gift.commonModifiers.add(new OrderingModifierRequestDto(m.modifierId, m.quantity));
                }
            }
        } else {
            gift.commonModifiers = null;
        }

        if(mi.relatedModifiers != null && !mi.relatedModifiers.isEmpty()) {
            for (MenuRelatedModifierResponseDto  rm : mi.relatedModifiers) {
                gift.relatedModifiers.add(new OrderingModifierRequestDto(rm.relatedModifierId, rm.quantity));
            }
        } else {
            gift.relatedModifiers = null;
        }

        return gift;

    }

    /**
     * Performs the same conversion as fromMenuItem, reading the matching fields from an
     * available-gift entry.
     */
    public static GiftItemResponseDto fromAvailableGift(String promoId, AvailableGiftItemResponseDto dto) {
        if (TextUtils.isEmpty(promoId) || dto == null || dto.quantity == 0) return null;

        final GiftItemResponseDto gift = new GiftItemResponseDto();
        gift.itemId = UUID.randomUUID().toString();
        gift.menuItemId = dto.menuItemId;
        gift.quantity = dto.quantity;
        gift.name = dto.name;
        gift.unitsOfMeasure = dto.uom;
        gift.promoId = promoId;

        gift.relatedModifiers = new ArrayList<>();
        gift.commonModifiers = new ArrayList<>();

        if(dto.modifierGroups != null && !dto.modifierGroups.isEmpty()) {
            for (MenuCommonModifierGroupResponseDto mg : dto.modifierGroups) {
                for (MenuCommonModifierResponseDto m : mg.children) {
                    gift.commonModifiers.add(new OrderingModifierRequestDto(m.modifierId, m.quantity));
                }
            }
        } else {
            gift.commonModifiers = null;
        }

        if(dto.relatedModifiers != null && !dto.relatedModifiers.isEmpty()) {
            for (MenuRelatedModifierResponseDto  rm : dto.relatedModifiers) {
                gift.relatedModifiers.add(new OrderingModifierRequestDto(rm.relatedModifierId, rm.quantity));
            }
        } else {
            gift.relatedModifiers = null;
        }

        return gift;

    }


    /**
     * Compares promoId and menuItemId, each compared null-safely.
     */
    public boolean matchesItem(GiftItemResponseDto item) {
        if (item == null) return false;
        return Objects.equals(item.promoId, promoId) && Objects.equals(item.menuItemId, menuItemId);
    }

    /**
     * Sums the quantities of positive-quantity gifts in the given promotion, restricted to menu
     * item itemId when that is non-null. Example: gifts (P,A,2), (P,B,1) and (Q,A,5) give 3 for P
     * with no item and 2 for P with A. A null or empty list or an empty promoId gives 0.
     */
    public static int countPromoItems(List<GiftItemResponseDto> gifts, String promoId, String itemId) {
        if(gifts == null || gifts.size() == 0 || TextUtils.isEmpty(promoId)) {
            return 0;
        }
        int payLaterAmount = 0;
        for (GiftItemResponseDto gift : gifts) {
            if(Objects.equals(promoId, gift.promoId) && gift.quantity > 0) {
                payLaterAmount += (itemId != null) ? (itemId.equals(gift.menuItemId) ? gift.quantity : 0) : gift.quantity;
            }
        }
        return payLaterAmount;
    }

    /**
     * Returns the first entry with the same promotion and menu item, or null.
     */
    public static GiftItemResponseDto findMatchingItem(List<GiftItemResponseDto> freeOrderItems, GiftItemResponseDto item) {
        if(freeOrderItems != null && item != null) {
            for(GiftItemResponseDto i : freeOrderItems) {
                if(i.matchesItem(item)) {
                    return i;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Accepts any Identifiable and compares ids, so another Identifiable type with the same id
        // counts as equal to this gift.
        if (!(obj instanceof Identifiable)) return false;
        final Identifiable item = (Identifiable) obj;
        return Objects.equals(getId(), item.getId());
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public int hashCode() {
        return itemId != null ? itemId.hashCode() : 0;
    }
}
