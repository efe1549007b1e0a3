/*
 * A StoreQuery that always carries the store_filter type string; the no-argument constructor is
 * the only way to make one.
 */
package com.mirotra.customer.core.store.entity;

/**
 * The store search query used by the store list and its filter screen, stored under its own id
 * next to the promo filter.
 */
public class StoreFilterEntity extends StoreQuery {
    public static final String STORE_FILTER_TYPE = "store_filter";

    public StoreFilterEntity() {
        super(STORE_FILTER_TYPE);
    }
}
