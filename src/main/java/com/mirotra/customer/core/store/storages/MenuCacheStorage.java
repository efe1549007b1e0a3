/*
 * Sets up SharedPreferences-backed storage of MenuCachingValue entries under the name stores_menu
 * at version 1.
 */
package com.mirotra.customer.core.store.storages;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.storage.SharedPreferencesStorage;
import com.mirotra.customer.core.store.entity.MenuCachingValue;

import java.lang.reflect.Type;
import java.util.List;

public class MenuCacheStorage extends SharedPreferencesStorage<MenuCachingValue> {

    public static final int VERSION = 1;

    /**
     * The anonymous TypeToken subclass keeps the generic List element type available at runtime
     * despite erasure.
     */
    private static final Type listType = new TypeToken<List<MenuCachingValue>>() {}.getType();

    public MenuCacheStorage() {
        super("stores_menu", VERSION, MenuCachingValue.class, listType);
    }
}
