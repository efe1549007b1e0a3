/*
 * Represents a menu category tree with nested categories and items, plus static helpers over lists
 * of such trees. flattenCategories turns the tree into a single list through collectCategories.
 * Both withSpecialCategories and searchMenuItems work on that flat list. withSpecialCategories
 * also writes each item's categoryName, so it changes the items it is given.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class MenuCategoryDto
{
    @SerializedName("orderId")
    public String tenantId;

    @SerializedName("id")
    public String id;

    @SerializedName("parentId")
    public String parentId;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("menuItems")
    public List<MenuItemDto> menuItems;

    @SerializedName("menuCategories")
    public List<MenuCategoryDto> menuCategories;

    /**
     * Add categories "New" and "Popular"
     *
     * @param categoriesList source categories list
     * @return categories list with "New" and "Popular" categories in front, when they have items
     */
    public static List<MenuCategoryDto> withSpecialCategories(List<MenuCategoryDto> categoriesList) {
        // Flattening puts every nested category before its parent, so items of deeper categories
        // are met first.
        List<MenuCategoryDto> flattenCategories = flattenCategories(categoriesList);

        List<MenuItemDto> allMenuItems = new ArrayList<>();
        for (int i = 0; i < flattenCategories.size(); i++)
        {
            MenuCategoryDto category = flattenCategories.get(i);
            if (category.menuItems == null)
                continue;
            // add name of current category to MenuItems for all items of this category
            for (MenuItemDto item : category.menuItems)
            {
                // An item listed in several categories ends up with the name of the last one
                // visited.
                item.categoryName = category.name;
            }

            allMenuItems.addAll(category.menuItems);
        }

        List<MenuItemDto> newItems = new ArrayList<>();
        List<MenuItemDto> popularItems = new ArrayList<>();

        // Random ids differ on every call, so a special category's id from one call will not match
        // the next.
        MenuCategoryDto newItemsCategory = new MenuCategoryDto();
        newItemsCategory.id = UUID.randomUUID().toString();
        // Names come from the app's string resources through the Application singleton, so the
        // application instance must exist when this runs.
        newItemsCategory.name = Application.getInstance().getString(R.string.new_menu_item);

        MenuCategoryDto popularCategory = new MenuCategoryDto();
        popularCategory.id = UUID.randomUUID().toString();
        popularCategory.name = Application.getInstance().getString(R.string.popular_menu_item);

        ImageDto newItemsCategoryImage = null;
        ImageDto popularCategoryImage = null;
        for (int i = 0; i < allMenuItems.size(); i++)
        {
            MenuItemDto menuItem = allMenuItems.get(i);
            // An item can go into both special categories. Each category takes its image from the
            // first matching item, in flat order, whose image is non-null.
            if (menuItem.isMenuBitOneSet())
            {
                newItems.add(menuItem);

                if (newItemsCategoryImage == null)
                {
                    newItemsCategoryImage = menuItem.image;
                }
            }

            if (menuItem.isMenuBitTwoSet())
            {
                popularItems.add(menuItem);

                if (popularCategoryImage == null)
                {
                    popularCategoryImage = menuItem.image;
                }
            }
        }

        newItemsCategory.menuItems = newItems;
        newItemsCategory.image = newItemsCategoryImage;

        popularCategory.menuItems = popularItems;
        popularCategory.image = popularCategoryImage;

        List<MenuCategoryDto> categoriesListWithSpecial = new ArrayList<>();
        // Special categories are prepended only when they are non-empty. The original top-level
        // list follows unchanged, not the flattened one.
        if (!CodecUtils.isCollectionEmpty(newItemsCategory.menuItems))
            categoriesListWithSpecial.add(newItemsCategory);

        if (!CodecUtils.isCollectionEmpty(popularCategory.menuItems))
            categoriesListWithSpecial.add(popularCategory);

        categoriesListWithSpecial.addAll(categoriesList);

        return categoriesListWithSpecial;
    }


    /**
     * Depth-first with children before parent: for A containing B containing C, the order is C, B,
     * A.
     */
    private static void collectCategories(List<MenuCategoryDto> categories, List<MenuCategoryDto> collectedCategories) {
        for (MenuCategoryDto menuCategoryDto : categories) {
            if (!CodecUtils.isCollectionEmpty(menuCategoryDto.menuCategories)) {
                collectCategories(menuCategoryDto.menuCategories, collectedCategories);
            }
            collectedCategories.add(menuCategoryDto);
        }
    }

    /**
     * Case-insensitive substring match on item names across all nested categories. The
     * LinkedHashSet drops an item found twice, as judged by MenuItemDto's equals, while keeping
     * first-seen order. An empty category list or an empty query returns an empty list.
     */
    public static List<MenuItemDto> searchMenuItems(List<MenuCategoryDto> menuCategories, String query) {
        LinkedHashSet<MenuItemDto> menuItems = new LinkedHashSet<>();
        if (!CodecUtils.isCollectionEmpty(menuCategories) && !CodecUtils.isNullOrEmpty(query)) {
            List<MenuCategoryDto> flattenCategories = flattenCategories(menuCategories);
            for (MenuCategoryDto category : flattenCategories) {
                if (!CodecUtils.isCollectionEmpty(category.menuItems)) {
                    for (MenuItemDto menuItem : category.menuItems) {
                        if (!CodecUtils.isNullOrEmpty(menuItem.name) && menuItem.name.toLowerCase().contains(query.toLowerCase())) {
                            menuItems.add(menuItem);
                        }
                    }
                }
            }
        }

        return new ArrayList<>(menuItems);
    }

    /**
     * Returns a new list, but the category objects in it are the same instances as in the input
     * tree.
     */
    public static List<MenuCategoryDto> flattenCategories(List<MenuCategoryDto> menuCategories) {
        ArrayList<MenuCategoryDto> collectedCategories = new ArrayList<>();
        collectCategories(menuCategories, collectedCategories);
        return collectedCategories;
    }

    /**
     * Only the given list's own entries are compared, not their nested categories.
     */
    public static MenuCategoryDto findCategoryById(List<MenuCategoryDto> menuCategories, String categoryId) {
        if (menuCategories != null && !TextUtils.isEmpty(categoryId)) {
            for (MenuCategoryDto menuCategory : menuCategories) {
                if (menuCategory.id.equals(categoryId)) {
                    return menuCategory;
                }
            }
        }

        return null;
    }

    /**
     * Searches only this category's direct items; an empty id returns null.
     */
    public MenuItemDto findMenuItemById(String menuItemId) {
        if (TextUtils.isEmpty(menuItemId)) {
            return null;
        }

        if (this.menuItems != null && !this.menuItems.isEmpty()) {
            for (MenuItemDto menuItemDto : this.menuItems) {
                if (Objects.equals(menuItemDto.menuItemId, menuItemId)) {
                    return menuItemDto;
                }
            }
        }

        return null;
    }
}
