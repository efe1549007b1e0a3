package com.mirotra.customer.core.store.entity;

/**
 * The plain store search query used by the store list and its filter screen; it is Gson-stored
 * and restored with its default id.
 */
public class StoreFilterEntity extends StoreQuery {

    public StoreFilterEntity() {
        super();
    }
}
