/*
 * Keyed collection contract: K identifies entities for lookup, removal and snapshots, while add,
 * save and update take the entity itself.
 */
package com.mirotra.customer.core.common.storage;

import java.util.List;

import rx.functions.Func1;

public interface Storage<K, T> {
    public List<T> getAll();

    public void clear();

    /**
     * The raw Func1 receives each entity; the implementations cast its result to Boolean.
     */
    public List<T> filter(Func1 validator);

    public void takeSnapshot(K key);

    public boolean contains(T object);

    public void remove(K key);

    public T getById(K key);

    public void add(T object);

    public void save(T object);

    public T getSnapshot(K key);

    public void update(T object);
}
