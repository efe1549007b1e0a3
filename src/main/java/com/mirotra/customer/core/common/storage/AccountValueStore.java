/*
 * Holds one account-bound value; each operation can throw PosAccountNotExistsException.
 */
package com.mirotra.customer.core.common.storage;

import com.mirotra.customer.core.auth.PosAccountNotExistsException;

public interface AccountValueStore<T> {
    void save(T object) throws PosAccountNotExistsException;

    void delete() throws PosAccountNotExistsException;

    T get() throws PosAccountNotExistsException;
}
