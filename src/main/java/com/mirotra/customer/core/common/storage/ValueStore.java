/*
 * Holds one value with save, get and delete, without checked exceptions.
 */
package com.mirotra.customer.core.common.storage;

public interface ValueStore<T> {
    void save(T object);

    void delete();

    T get();
}
