/*
 * Serves a store's menu through an RxJava Single, reusing a cached copy when it is still valid and
 * otherwise fetching it from the store network API. getMenu first asks the server when the menu
 * last changed (fetchMenuUpdated), compares that with the cached entry in isMenuUpToDate, and then
 * loadMenu either returns the cached categories or fetches, stores and returns new ones. Cache
 * validity also depends on a per-store future menu date, which selects the menu for a later day
 * and is sent with the fetch. The lookups by id or UPC run on the flattened category list of that
 * same result.
 */
package app.menu2;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.storage.Storage;
import com.mirotra.customer.core.store.entity.KeyDatePair;
import com.mirotra.customer.core.store.entity.MenuCachingValue;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.responses.GetMenuResponse;
import com.mirotra.customer.core.store.network.responses.GetMenuUpdatedResponse;
import com.mirotra.customer.core.store.storages.FutureMenuDateStorage;
import com.mirotra.customer.core.store.storages.MenuCacheStorage;

import java.util.Date;
import java.util.List;

import rx.Single;

public class MenuModel {

    private static final String TAG = "MenuModel";

    /**
     * Lazily created shared instance used by getInstance.
     */
    private static MenuModel instance;

    public Storage<String, MenuCachingValue> menuCache;

    private Storage<String, KeyDatePair> futureMenuDates;


    public MenuModel() {
        menuCache = new MenuCacheStorage();
        menuCache.getAll();
        futureMenuDates = new FutureMenuDateStorage();
    }


    public static MenuModel getInstance() {
        if (instance == null)
            instance = new MenuModel();
        return instance;
    }


    /**
     * Adds the special categories to the server's list and saves the result together with the
     * server's UTC time (as the freshness timestamp) and the store's current future menu date. The
     * categories returned are the saved ones, so cached and fresh results have the same shape.
     */
    private List<MenuCategoryDto> cacheMenu(String storeId, GetMenuResponse response) {
        List<MenuCategoryDto> categories = MenuCategoryDto.withSpecialCategories(response.result.results);
        MenuCachingValue menuItem = new MenuCachingValue(storeId,
                categories,
                response.serverInfo.utcTime.getTime(),
                getFutureMenuDate(storeId));
        menuCache.save(menuItem);
        return categories;
    }


    private Single<List<MenuCategoryDto>> loadMenu(String storeId, Boolean isMenuUpToDate) {
        // Reading the cache here relies on isMenuUpToDate having returned true only when an entry
        // for this store exists.
        if (isMenuUpToDate) {
            MenuCachingValue value = menuCache.getById(storeId);
            return Single.just(value.menuCategoryDtoList);
        } else {
            // The future date (null when none is set) is passed to the API, and the response is
            // cached before it is emitted.
            return Application.getComponent().getStoreNetworkApi().getMenu(storeId, getFutureMenuDate(storeId))
                    .map(resp -> cacheMenu(storeId, resp));
        }
    }


    private static MenuItemDto findItemById(String menuItemId, List<MenuCategoryDto> flat) {
        for (MenuCategoryDto category : flat) {
            for (MenuItemDto menuItemDto : category.menuItems) {
                if (menuItemDto.menuItemId.equals(menuItemId)) {
                    return menuItemDto;
                }
            }
        }
        return null;
    }

    /**
     * Items with at least one UPC entry are matched only on the codes in that first entry, and
     * their SKU is never checked. Items without UPCs fall back to an exact SKU match. For example,
     * a first entry of "111 222" matches a search for "222".
     */
    private static MenuItemDto findItemByUpc(String upc, List<MenuCategoryDto> flat) {
        for (MenuCategoryDto category : flat) {
            for (MenuItemDto menuItemDto : category.menuItems) {
                if (menuItemDto.upcCodes.size() > 0) {
                    // only the first entry is checked; it may hold several space-separated codes
                    String[] itemUpcs = menuItemDto.upcCodes.get(0).split(" ");
                    for(String itemUpc : itemUpcs) {
                        if (itemUpc.equals(upc)) {
                            return menuItemDto;
                        }
                    }
                } else if (menuItemDto.sku != null && menuItemDto.sku.equals(upc)) {
                    return menuItemDto;
                }
            }
        }
        return null;
    }



    private Boolean isMenuUpToDate(String storeId, GetMenuUpdatedResponse response) {
        Date menuUpdated = response.result.value;
        MenuCachingValue menuItem = menuCache.getById(storeId);
        // The cache is current only if it was stored at or after the server's last menu change and
        // for the same future date. A cached timestamp of 1000 against an update at 1500 forces a
        // refetch.
        return menuItem != null &&
                menuItem.timestamp >= menuUpdated.getTime() &&
                menuItem.matchesMenuDate(getFutureMenuDate(storeId));
    }




    // Returns the stored date only while it lies in the future; an expired entry is dropped.
    public Date getFutureMenuDate(String storeId) {
        KeyDatePair value = futureMenuDates.getById(storeId);
        if (value != null) {
            if (value.date != null && value.date.after(new Date()))
                return value.date;

            // A stored pair with a null date is also dropped here, so a read can change storage.
            futureMenuDates.remove(storeId);
        }
        return null;
    }


    /**
     * Looks only at the cache and never triggers a fetch, returning null when the store has no
     * cached menu.
     */
    public MenuItemDto getMenuItem(String cachedStoreKey, String menuItemId) {
        MenuCachingValue menuItem = menuCache.getById(cachedStoreKey);
        if (menuItem == null)
            return null;

        return menuItem.findItem(menuItemId);
    }










    public Single<List<MenuCategoryDto>> getMenu(String storeId) {
        if (TextUtils.isEmpty(storeId))
            return Single.just(null);

        return fetchMenuUpdated(storeId)
                .flatMap(isUpToDate -> loadMenu(storeId, isUpToDate));
    }



    public Single<MenuItemDto> getMenuItemById(String storeId, String menuItemId) {
        // Emits null when no item in the menu has this id.
        return getMenu(storeId)
                .map(MenuCategoryDto::flattenCategories)
                .map(x -> findItemById(menuItemId, x));
    }

    public Single<MenuItemDto> getMenuItemByUpc(String storeId, String upc) {
        return getMenu(storeId)
                .map(MenuCategoryDto::flattenCategories)
                .map(x -> findItemByUpc(upc, x));
    }



    public Single<Boolean> fetchMenuUpdated(String storeId) {
        if (TextUtils.isEmpty(storeId)) {
            // An empty id reports the menu as not up to date without calling the network.
            return Single.just(false);
        } else {
            return Application.getComponent().getStoreNetworkApi()
                    .getMenuUpdated(storeId)
                    .map(resp -> isMenuUpToDate(storeId, resp));
        }
    }



    public void setFutureMenuDate(String storeId, Date date) {
        if (TextUtils.isEmpty(storeId)) {
            Logger.error(TAG, "setFutureMenuDate storeId is null");
            return;
        }
        // A null date is saved as given, but getFutureMenuDate drops it on the next read.
        futureMenuDates.save(new KeyDatePair(storeId, date));
    }

}
