/*
 * A cache entry for one store's menu. The SerializedName annotations fix the Gson field names, and
 * getId returns storeId. The entry carries the category tree, a Long timestamp and an optional
 * menu date. findItem searches the category tree for an item id, and matchesMenuDate tells whether
 * the entry was cached for a given date.
 */
package com.mirotra.customer.core.store.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.util.Date;
import java.util.List;

public class MenuCachingValue implements Identifiable {

    @SerializedName("storeId")
    public String storeId;

    @SerializedName("menuCategoryDtoList")
    public List<MenuCategoryDto> menuCategoryDtoList;

    @SerializedName("timestamp")
    public Long timestamp;

    @SerializedName("menuDate")
    public Date menuDate;

    /**
     * Leaves menuDate null, so matchesMenuDate on this entry is true only for a null date.
     */
    public MenuCachingValue(String storeId, List<MenuCategoryDto> menuCategoryDtoList, Long timestamp) {
        this.storeId = storeId;
        this.menuCategoryDtoList = menuCategoryDtoList;
        this.timestamp = timestamp;
    }

    public MenuCachingValue(String storeId, List<MenuCategoryDto> menuCategoryDtoList, Long timestamp, Date menuDate) {
        this.storeId = storeId;
        this.menuCategoryDtoList = menuCategoryDtoList;
        this.timestamp = timestamp;
        this.menuDate = menuDate;
    }

    /**
     * Returns the first match, checking categories and their subcategories. Returns null when itemId is null
     * or empty, when the category list is null or empty, or when no category holds the item.
     */
    public MenuItemDto findItem(String itemId) {
        // Stays null unless a category returns a match, and the loop stops at the first non-null
        // result, so earlier categories in the flattened order win over later ones.
        MenuItemDto itemDto = null;

        if (!TextUtils.isEmpty(itemId) && menuCategoryDtoList != null && !menuCategoryDtoList.isEmpty()) {
            for (MenuCategoryDto menuCategory : MenuCategoryDto.flattenCategories(menuCategoryDtoList)) {
                itemDto = menuCategory.findMenuItemById(itemId);
                if (itemDto != null) {
                    break;
                }
            }
        }

        return itemDto;
    }

    public boolean matchesMenuDate(Date otherDate) {
        // A null-safe comparison through Date.equals, which compares millisecond instants: if both
        // dates are null the result is true, and if exactly one is null it is false.
        return menuDate != null ? menuDate.equals(otherDate) : otherDate == null;
    }

    @Override
    public String getId() {
        return storeId;
    }
}
