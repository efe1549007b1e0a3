/*
 * Sets up SharedPreferences-backed storage of KeyDatePair entries under the name menu_date at
 * version 1.
 */
package com.mirotra.customer.core.store.storages;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.storage.SharedPreferencesStorage;
import com.mirotra.customer.core.store.entity.KeyDatePair;

import java.lang.reflect.Type;
import java.util.List;

public class FutureMenuDateStorage extends SharedPreferencesStorage<KeyDatePair> {

    public static final int VERSION = 1;

    /**
     * The anonymous TypeToken subclass keeps the generic List element type available at runtime
     * despite erasure.
     */
    private static final Type listType = new TypeToken<List<KeyDatePair>>() {
    }.getType();

    public FutureMenuDateStorage() {
        super("menu_date", VERSION, KeyDatePair.class, listType);
    }
}
