/*
 * Declares what the menu screen must do when callers drive it: show items, categories, search
 * results, prices, discounts, totals, cart state, dialogs, toasts and loading indicators. Callers
 * pass DTOs, value objects, currency and BigDecimal amounts to render, along with rx Action0 and
 * Action2 callbacks for the view to invoke.
 */
package app.menu;

import com.mirotra.customer.core.common.helpers.NotificationRegistryOwner;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;

import app.menu.modifier.CartState;

import rx.functions.Action2;
import rx.functions.Action0;

public interface MenuView extends NotificationRegistryOwner {
    /**
     * Item display receives the full store DTO alongside the item.
     */
    void showMenuItem(MenuItemDto menuItemDto, StoreFullDto storeFull);
    void showCategoryItems(MenuCategoryDto menuCategory);
    void showSearchResult(String currentFragmentTag);
    void showCategory(String currentFragmentTag);
    void showItemsEmpty();
    void showItemPrice(MenuItemVo item, AvailableCurrency currency);
    void showItemDiscount(MenuItemDto item, BigDecimal discount, AvailableCurrency currency);
    void setItemCount(int count);
    /**
     * Meant to be paired with hideLoading; nothing in this interface enforces that order.
     */
    void showLoading();
    void showDialog(String title, String text);
    /**
     * Action2 is used raw, so its argument types are not checked at compile time.
     */
    void showStoreMenu(ModifierListItem modifierListItem, Action2 cartController, StoreFullDto storeFull, boolean initMenuFragment);
    void showItemTotal(MenuItemVo item, BigDecimal discount, AvailableCurrency currency);
    /**
     * Takes a boxed Integer, unlike setItemCount's int, so a caller may pass null and
     * implementations must cope with it.
     */
    void setCartCount(Integer itemCount);
    void showToast(String text);
    void showCart(CartState cartState);
    /**
     * The callback is an Action0 and takes no arguments.
     */
    void showOptions(String title, Action0 callback);
    void hideLoading();
}
