/*
 * Holds StoreQuery objects in memory in a map keyed by query id, with no persistence. Clearing and
 * removal do not drop entries but reset each query and clear its sorts, so the same query objects
 * stay registered. Snapshots are JSON-round-trip copies kept in a second map.
 */
package com.mirotra.customer.core.common.storage;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class InMemoryStorage implements Storage<String, StoreQuery> {
    /**
     * Keyed by the queryId field; add and update both write under that key.
     */
    private Map<String, StoreQuery> entities;
    private Map<String, StoreQuery> snapshots;

    public InMemoryStorage() {
        entities = new HashMap<>();
        snapshots = new HashMap<>();
    }

    @Override
    public List<StoreQuery> getAll() {
        return new ArrayList<>(entities.values());
    }

    @Override
    public void clear() {
        // Keeps every entry; each query is reset in place instead of being dropped.
        List<StoreQuery> list = getAll();

        for (StoreQuery query : list) {
            query.reset();
            query.clearSorts();
        }
    }

    @Override
    public List<StoreQuery> filter(Func1 validator) {
        List<StoreQuery> result = new ArrayList<>();

        for (StoreQuery item : getAll()) {
            boolean success = (Boolean) validator.call(item);
            if (success) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public void takeSnapshot(String key) {
        StoreQuery cloneItem = getById(key);
        String json = JsonUtils.getGson().toJson(cloneItem);
        cloneItem = JsonUtils.getGson().fromJson(json, StoreQuery.class);
        snapshots.put(key, cloneItem);
    }

    @Override
    public boolean contains(StoreQuery object) {
        // Compares values with equals, not by key.
        return entities.containsValue(object);
    }

    @Override
    public void remove(String id) {
        StoreQuery query = entities.get(id);
        if (query != null) {
            // The query stays in the map after reset, so getById still returns it.
            query.reset();
            query.clearSorts();
            entities.put(id, query);

        }
    }

    @Override
    public StoreQuery getById(String id) {
        return entities.get(id);
    }

    @Override
    public void add(StoreQuery storeQuery) {
        // Stores under queryId, while save looks entries up through getId().
        entities.put(storeQuery.queryId, storeQuery);
    }

    @Override
    public void save(StoreQuery storeQuery) {
        // An existing entry goes to update, a new one to add; both write under queryId.
        StoreQuery query = getById(storeQuery.getId());

        if (query != null) {
            update(storeQuery);
        } else {
            add(storeQuery);
        }
    }

    @Override
    public StoreQuery getSnapshot(String key) {
        return snapshots.get(key);
    }

    @Override
    public void update(StoreQuery storeQuery) {
        // Overwrites any entry with the same queryId, and adds one if none exists.
        entities.put(storeQuery.queryId, storeQuery);
    }
}
