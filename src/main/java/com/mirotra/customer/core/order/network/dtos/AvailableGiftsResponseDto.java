/*
 * Describes one promotion's selectable free items with a cap on their total quantity, and keeps
 * total selections within that cap when a single item's quantity changes.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;

import java.util.List;

import rx.functions.Action2;

public class AvailableGiftsResponseDto {
    @SerializedName("promoId")
    public String promoId;
    @SerializedName("promoName")
    public String promoName;
    @SerializedName("maxItemsQuantity")
    public int maxItemsQty;
    @SerializedName("selectedItemsQty")
    public int selectedItemsQty;

    @SerializedName(value="menuItems")
    public List<AvailableGiftItemResponseDto> availableGiftItemDtos;

    /**
     * Calls the action once per gift item, paired with the promotion that contains it. Null or
     * empty input does nothing, and promotions without an item list are skipped.
     */
    public static void forEachGiftItem (List<AvailableGiftsResponseDto> availableGifts, Action2<AvailableGiftItemResponseDto, AvailableGiftsResponseDto> cartController) {

        if(availableGifts == null || availableGifts.size() == 0) return;
        List<AvailableGiftItemResponseDto> items;
        for (AvailableGiftsResponseDto supItem : availableGifts) {
            items = supItem.availableGiftItemDtos;
            if(items == null) continue;
            for (AvailableGiftItemResponseDto item : items) {
                cartController.call(item, supItem);
            }
        }
    }

    /**
     * Clamps the request to at least zero, then to what the cap leaves after the other items'
     * quantities. Example: with max 3 and the others totalling 2, a request for 5 gives quantity 1
     * and selectedItemsQty 3. If the others already total 4, the item gets 0 and selectedItemsQty
     * stays 4. An unknown id changes nothing.
     */
    public void setGiftItemQuantity(String id, int quantity) {
        if(id == null || availableGiftItemDtos == null || availableGiftItemDtos.size() == 0) {
            return;
        }
        if(quantity < 0) {
            quantity = 0;
        }
        int freeItemsSelected = 0;
        AvailableGiftItemResponseDto item = null;
        // Items sharing the id are not added to the sum; the last one matched is the one updated.
        for (AvailableGiftItemResponseDto dto : availableGiftItemDtos) {
            if(id.equals(dto.menuItemId)) {
                item = dto;
            } else {
                freeItemsSelected += dto.quantity;
            }
        }
        if(item == null) {
            return;
        }
        if(freeItemsSelected + quantity > maxItemsQty) {
            quantity = maxItemsQty - freeItemsSelected;
            if(quantity < 0) {
                quantity = 0;
            }
        }
        selectedItemsQty = freeItemsSelected + quantity;
        item.quantity = quantity;
    }

}
