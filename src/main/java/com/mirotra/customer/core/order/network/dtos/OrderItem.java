/*
 * A cart line item that Gson maps to and from JSON, with its menu item, modifiers, weight, prices
 * and quantity. Each constructed item gets a random UUID as its id. equals treats two items as the
 * same configuration when menu item, weight and both modifier lists match, whatever their order.
 * It ignores id, quantity, note and prices. equalsAllFields instead compares nearly every field,
 * with lists compared in order. applySyncResponse overwrites note, quantity and prices with the
 * server's recalculated values once the ids match. It then rebuilds the modifier lists from the
 * item's own modifier objects.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class OrderItem {

    private static final String TAG = "OrderItem";

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("menuItemId")
    public String menuItemId;

    @SerializedName("note")
    public String note;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("localTotalPrice")
    public BigDecimal localTotalPrice;

    /**
     * The JSON key is "localPrice", while the Java name is localBasePrice.
     */
    @SerializedName("localPrice")
    public BigDecimal localBasePrice;

    @SerializedName("isModifiersAvailable")
    public Boolean isModifiersAvailable;

    //the group of modifiers in the item
    @SerializedName("relatedModifiers")
    public List<OrderingModifierRequestDto> relatedModifiers;

    @SerializedName("commonModifiers")
    public List<OrderingModifierRequestDto> commonModifiers;

    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("description")
    public String description;

    @SerializedName("name")
    public String name;

    @SerializedName("basePrice")
    public BigDecimal basePrice;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("currency")
    public AvailableCurrency currency;

    @SerializedName("totalPrice")
    public BigDecimal totalPrice;

    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("categoryName")
    public String categoryName;

    public OrderItem() {
        // A fresh random id per construction means two new items never share orderItemId.
        // equalsAllFields therefore fails for separately built copies unless the id is copied
        // over.
        orderItemId = UUID.randomUUID().toString();
    }

    public double getLocalTotalAmount() {
        // The value is scaled down by 100 to two decimals, rounding halves toward zero. For
        // example, 1999 gives 19.99 and 1234.5 gives 12.345, which rounds to 12.34. A null
        // localTotalPrice throws NullPointerException.
        return localTotalPrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * Related modifiers are searched before common ones. If the same id sits in both lists, the
     * related entry is returned. A null or empty id returns null at once.
     */
    public OrderingModifierRequestDto findModifierById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (relatedModifiers != null && !relatedModifiers.isEmpty()) {
            for (OrderingModifierRequestDto mod : relatedModifiers) {
                if (Objects.equals(id, mod.modifierId)) return mod;
            }
        }
        if (commonModifiers != null && !commonModifiers.isEmpty()) {
            for (OrderingModifierRequestDto mod : commonModifiers) {
                if (Objects.equals(id, mod.modifierId)) return mod;
            }
        }
        return null;
    }

    /**
     * The id, prices, image and both modifier lists are compared with Objects.equals, so lists
     * must match in order. basePrice, currency, categoryName and isModifiersAvailable are not
     * compared.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equalsAllFields(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderItem orderItem = (OrderItem) o;

        if (!Objects.equals(orderItemId, orderItem.orderItemId)) return false;
        if (!Objects.equals(menuItemId, orderItem.menuItemId)) return false;
        if (!Objects.equals(quantity, orderItem.quantity)) return false;
        if (!Objects.equals(weight, orderItem.weight)) return false;
        if (!Objects.equals(name, orderItem.name)) return false;
        if (!Objects.equals(description, orderItem.description)) return false;
        if (!Objects.equals(note, orderItem.note)) return false;
        if (!Objects.equals(image, orderItem.image)) return false;
        if (!Objects.equals(totalPrice, orderItem.totalPrice)) return false;
        if (!Objects.equals(price, orderItem.price)) return false;
        if (!Objects.equals(localBasePrice, orderItem.localBasePrice))
            return false;
        if (!Objects.equals(localTotalPrice, orderItem.localTotalPrice))
            return false;

        if (!Objects.equals(commonModifiers, orderItem.commonModifiers))
            return false;
        return Objects.equals(relatedModifiers, orderItem.relatedModifiers);
    }

    /**
     * A missing flag in the JSON leaves the field null, which is reported as false.
     */
    public boolean isModifiersAvailable() {
        if(isModifiersAvailable != null)
            return isModifiersAvailable;
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        // Equality deliberately ignores orderItemId, quantity, note and prices. Lines with the
        // same menu item, weight and modifiers in any order compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderItem orderItem = (OrderItem) o;

        // menuItemId is dereferenced directly, so an item whose menuItemId is null throws
        // NullPointerException here.
        if (!menuItemId.equals(orderItem.menuItemId)) return false;

        if (!modifierListsEqual(relatedModifiers, orderItem.relatedModifiers)) return false;

        if (!modifierListsEqual(commonModifiers, orderItem.commonModifiers)) return false;

        return Objects.equals(weight, orderItem.weight);
    }

    public int getModifiersCount() {
        int count = 0;
        if (relatedModifiers != null) {
            count += relatedModifiers.size();
        }
        if (commonModifiers != null) {
            count += commonModifiers.size();
        }
        return count;
    }

    @Override
    public int hashCode() {
        // Only menuItemId and weight are hashed. Both are part of equals, so equal items share a
        // hash, and a null menuItemId throws here as well.
        int result = menuItemId.hashCode();
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        return result;
    }

    /**
     * Null and empty lists count as the same, and order is ignored. Duplicates must appear the
     * same number of times on both sides.
     */
    private boolean modifierListsEqual(List<OrderingModifierRequestDto> list1, List<OrderingModifierRequestDto> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            // Exactly one side is null here. The result is true only if the other side is empty:
            // null vs [] gives true, but null vs [m] gives false.
            return list2 != null && list2.size() <= 0 || list1 != null && list1.size() <= 0;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        // The lists are copied before sorting, so the item's own lists keep their order. For
        // example, [a, b] and [b, a] both sort to the same list and compare equal.
        List<OrderingModifierRequestDto> sorted1 = new ArrayList<>(list1);
        List<OrderingModifierRequestDto> sorted2 = new ArrayList<>(list2);
        Collections.sort(sorted1);
        Collections.sort(sorted2);
        return sorted1.equals(sorted2);
    }


    public void applySyncResponse(SyncOrderItemResponseDto syncOrderItemDto) {
        // A null response or an id mismatch is logged, and the item is left unchanged.
        if (syncOrderItemDto == null) {
            Logger.warn(TAG, "syncOrderDto is null");
            return;
        }
        if (!Objects.equals(orderItemId, syncOrderItemDto.itemId)) {
            Logger.error(TAG, "trying to update orderItem with id " + orderItemId + " using syncOrderItemDto with id " + syncOrderItemDto.itemId);
            return;
        }
        // These are overwritten even when the server sends null. The JSON "price" and "totalPrice"
        // arrive as subtotal and subtotalMultiplied. localBasePrice and localTotalPrice are not
        // touched.
        this.note = syncOrderItemDto.note;
        this.quantity = syncOrderItemDto.quantity;
        this.basePrice = syncOrderItemDto.basePrice;
        this.price = syncOrderItemDto.subtotal;
        this.totalPrice = syncOrderItemDto.subtotalMultiplied;
        // Modifiers from both local lists are indexed by id. Related ones are put second, so a
        // related modifier replaces a common one with the same id. Entries without an id cannot be
        // matched and are skipped.
        Map<String, OrderingModifierRequestDto> localMods = new HashMap<>();
        if (commonModifiers != null) {
            for (OrderingModifierRequestDto m : commonModifiers) {
                if (TextUtils.isEmpty(m.modifierId)) {
                    Logger.warn(TAG, "local modifier without id");
                    continue;
                }
                localMods.put(m.modifierId, m);
            }
        }
        if (relatedModifiers != null) {
            for (OrderingModifierRequestDto m : relatedModifiers) {
                if (TextUtils.isEmpty(m.modifierId)) {
                    Logger.warn(TAG, "local modifier without id");
                    continue;
                }
                localMods.put(m.modifierId, m);
            }
        }
        List<SyncOrderModifierResponseDto> commonModifiersSync = syncOrderItemDto.commonModifiers;
        // The server's list decides which modifiers remain and in what order. Local modifiers it
        // omits are dropped, and server ids with no local match are skipped. A modifier may also
        // move between the common and related lists if the server lists it on the other side.
        if (commonModifiersSync != null && !commonModifiersSync.isEmpty()) {
            List<OrderingModifierRequestDto> adaptedCommon = new ArrayList<>();
            for (SyncOrderModifierResponseDto m : syncOrderItemDto.commonModifiers) {
                if (TextUtils.isEmpty(m.modifierId)) {
                    Logger.warn(TAG, "remote modifier without id");
                    continue;
                }
                OrderingModifierRequestDto localModifier = localMods.get(m.modifierId);
                if (localModifier == null) {
                    Logger.warn(TAG, "unexpected modifier in syncOrderDto");
                    continue;
                }
                // The existing local object is reused and only its quantity changes. Any other
                // reference to that modifier sees the new quantity too.
                localModifier.quantity = m.quantity;
                adaptedCommon.add(localModifier);

            }
            this.commonModifiers = adaptedCommon;
        } else {
            // A null or empty server list clears the field to null rather than to an empty list.
            // modifierListsEqual treats the two alike.
            this.commonModifiers = null;
        }
        List<SyncOrderModifierResponseDto> relatedModifiersSync = syncOrderItemDto.relatedModifiers;
        if (relatedModifiersSync != null && !relatedModifiersSync.isEmpty()) {
            List<OrderingModifierRequestDto> adaptedRelated = new ArrayList<>();
            for (SyncOrderModifierResponseDto m : syncOrderItemDto.relatedModifiers) {
                if (TextUtils.isEmpty(m.modifierId)) {
                    Logger.warn(TAG, "remote modifier without id");
                    continue;
                }
                OrderingModifierRequestDto localModifier = localMods.get(m.modifierId);
                if (localModifier == null) {
                    Logger.warn(TAG, "unexpected modifier in syncOrderDto");
                    continue;
                }
                localModifier.quantity = m.quantity;
                adaptedRelated.add(localModifier);
            }
            this.relatedModifiers = adaptedRelated;
        } else {
            this.relatedModifiers = null;
        }
    }

}
