/*
 * Keeps a list of Identifiable entities as one JSON string in the current account's user data
 * under accountKey, read and written through PosAccountSession. The list is read once and then
 * cached; each write changes that cached list and serialises the whole list back. Snapshots are
 * deep copies made by a JSON round trip and live only in memory. When no account exists, the
 * exception is logged and the call goes on: a read yields an empty list, and a write is not
 * persisted although the cached list has already changed.
 */
package com.mirotra.customer.core.common.storage;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class AccountEntityStore<T extends Identifiable> implements Storage<String, T> {
    private final String accountKey;
    private Class<T> entityClass;
    /**
     * Null until the first loadList call; clear sets it back to null so the next read reloads from
     * the account.
     */
    private List<T> cachedList;
    private Type listType;
    /**
     * Snapshot copies keyed by entity id; clear does not touch them.
     */
    private Map<String, T> snapshots;

    public AccountEntityStore(String key, Class<T> clazz, Type type) {
        accountKey = key;
        entityClass = clazz;
        listType = type;
        snapshots = new HashMap<>();
    }

    private List<T> loadList() {
        if (cachedList != null) {
            return cachedList;
        }

        String json = null;
        try {
            json = PosAccountSession.getUserData(accountKey);
        } catch (PosAccountNotExistsException e) {
            Logger.logException(e);
        }
        // json is null after a missing account and empty after clear; Gson gives null for both,
        // which the check below turns into an empty list.
        cachedList = JsonUtils.getGson().fromJson(json, listType);

        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }

        return cachedList;
    }

    private void saveList(List<T> list) {
        try {
            String json = JsonUtils.getGson().toJson(list);
            PosAccountSession.setUserData(accountKey, json);
        } catch (PosAccountNotExistsException e) {
            Logger.logException(e);
        }
    }

    @Override
    public List<T> getAll() {
        return loadList();
    }

    @Override
    public void clear() {
        try {
            PosAccountSession.setUserData(accountKey, "");
        } catch (PosAccountNotExistsException e) {
            Logger.logException(e);
        }
        cachedList = null;
    }

    @Override
    public List<T> filter(Func1 validator) {
        List<T> result = new ArrayList<>();

        List<T> list = loadList();
        for (T item : list) {
            boolean success = (Boolean) validator.call(item);
            if (success) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public void takeSnapshot(String key) {
        // An unknown id gives null here; Gson writes it as "null" and reads it back as null, so a
        // null snapshot is stored.
        T cloneItem = getById(key);
        String json = JsonUtils.getGson().toJson(cloneItem);
        // Reading the JSON back builds a separate object, so later edits to the stored entity do
        // not change the snapshot.
        cloneItem = JsonUtils.getGson().fromJson(json, entityClass);
        snapshots.put(key, cloneItem);
    }

    @Override
    public boolean contains(T object) {
        List<T> list = loadList();
        // Matches by equals on T, not by id.
        return list.contains(object);
    }

    @Override
    public void remove(String id) {
        List<T> list = loadList();
        T item = getById(id);
        if (item != null) {
            // Removes the first element equal to the one found by id.
            list.remove(item);

            saveList(list);
        }
    }

    @Override
    public T getById(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<T> list = loadList();
            for (T item : list) {
                if (id.equals(item.getId())) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public void add(T object) {
        List<T> itemsList = loadList();
        // Does not check for an existing id; save chooses between add and update.
        itemsList.add(object);

        saveList(itemsList);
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
            Logger.error("card not found");
            // A missing id is logged and thrown as NullPointerException, so callers that are
            // unsure should use save.
            throw new NullPointerException("Card with id " + object.getId() + " not found for update");
        }

        List<T> list = loadList();
        // The old item is dropped and the new one appended, so an updated entity moves to the end
        // of the list.
        list.remove(item);
        list.add(object);

        saveList(list);
    }
}
