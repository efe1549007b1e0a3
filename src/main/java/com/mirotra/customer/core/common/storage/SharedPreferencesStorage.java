/*
 * Keeps a list of Identifiable entities as one JSON string in the app's "preferences"
 * SharedPreferences under key, with a version number stored next to it under key plus "v".
 * loadList reads and caches the list once; if the stored version differs from the one given to the
 * constructor, the stored list is dropped and the new version is written. add, update and remove
 * change the cached list and then write the whole list back with apply. Snapshots are
 * JSON-round-trip copies kept only in memory.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.functions.Func1;

public class SharedPreferencesStorage<T extends Identifiable> implements Storage<String, T> {

    protected final String key;
    /**
     * The version is stored under its own entry so clear can remove the list and leave the version
     * in place.
     */
    private final String versionKey;
    private final int version;
    private Class<T> entityClass;
    private Type listType;
    private Map<String, T> snapshots;
    /**
     * Protected so subclasses can reuse or reset the cached list; null means not loaded yet.
     */
    protected List<T> cachedList;

    private final static String VERSION_SUFFIX = "v";

    public SharedPreferencesStorage(String key, int version, Class<T> clazz, Type type) {
        this.key = key;
        this.version = version;
        this.versionKey = key + VERSION_SUFFIX;
        entityClass = clazz;
        listType = type;
        snapshots = new HashMap<>();
    }

    @Override
    public List<T> getAll() {
        return loadList();
    }

    @Override
    public void clear() {
        // Drops the cache first so the next loadList reads again; the version entry stays.
        cachedList = null;
        SharedPreferences.Editor editor = preferencesEditor();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public List<T> filter(Func1 validator) {
        List<T> result = new ArrayList<>();

        List<T> list = loadList();
        for (T item : list) {
            // The validator must return a non-null Boolean, since its result is cast and unboxed.
            boolean success = (Boolean) validator.call(item);
            if (success) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public void takeSnapshot(String key) {
        T cloneItem = getById(key);
        String json = JsonUtils.getGson().toJson(cloneItem);
        // The JSON round trip makes an independent copy; an unknown key stores null.
        cloneItem = JsonUtils.getGson().fromJson(json, entityClass);
        snapshots.put(key, cloneItem);
    }

    @Override
    public boolean contains(T object) {
        List<T> list = loadList();
        // Uses equals on T, not the id.
        return list.contains(object);
    }

    @Override
    public void remove(String id) {
        List<T> list = loadList();
        T item = getById(id);
        if (item != null) {
            // The list is written back only when an item with that id was found.
            list.remove(item);

            SharedPreferences.Editor editor = preferencesEditor();
            editor.putString(key, JsonUtils.getGson().toJson(list));
            editor.apply();
        }
    }

    protected List<T> loadList() {
        if (cachedList != null) {
            return cachedList;
        }

        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // -1 means no version was ever stored. For example, with version 2 in the constructor and
        // 1 or nothing stored, the list is cleared and 2 is written, so the first read returns an
        // empty list.
        int storageVersion = prefs.getInt(versionKey, -1);
        if (storageVersion != version) {
            // clear leaves cachedList null, so the check below replaces it with an empty list.
            clear();

            SharedPreferences.Editor editor = preferencesEditor();
            editor.putInt(versionKey, version).apply();
        } else {
            String json = prefs.getString(key, "");
            // An empty or missing string makes Gson return null, which the check below turns into
            // an empty list.
            cachedList = JsonUtils.getGson().fromJson(json, listType);
        }

        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }

        return cachedList;
    }

    @Override
    public T getById(String id) {
        // An empty or null id never matches, even if an item has an empty id.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        List<T> list = loadList();
        for (T item : list) {
            String itemId = item.getId();
            // Objects.equals also covers items whose id is null.
            if (Objects.equals(itemId, id)) {
                return item;
            }
        }

        return null;
    }

    protected SharedPreferences.Editor preferencesEditor() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs.edit();
    }

    @Override
    public void add(T object) {
        List<T> itemsList = loadList();
        itemsList.add(object);

        SharedPreferences.Editor editor = preferencesEditor();
        editor.putString(key, JsonUtils.getGson().toJson(itemsList));
        editor.apply();
    }

    @Override
    public void save(T object) {
        T item = getById(object.getId());

        if (item != null) {
            update(object);
        } else {
            add(object);
        }
    }

    @Override
    public T getSnapshot(String key) {
        return snapshots.get(key);
    }

    @Override
    public void update(T object) {
        T item = getById(object.getId());
        if (item == null) {
            // A missing id is logged and then thrown, so save is the call for entities that may
            // not exist yet.
            NullPointerException e = new NullPointerException("V for store with id " + object.getId() + " not found for update");
            Logger.logException(e);
            throw e;
        }

        List<T> list = loadList();
        // The item was taken from this same list, so it is normally found and replaced in place,
        // keeping its position.
        int index = list.indexOf(item);
        if (index == -1) {
            list.add(object);
        } else {
            list.set(index, object);
        }

        // apply writes asynchronously; the cached list already holds the change.
        SharedPreferences.Editor editor = preferencesEditor();
        editor.putString(key, JsonUtils.getGson().toJson(list));
        editor.apply();
    }
}
