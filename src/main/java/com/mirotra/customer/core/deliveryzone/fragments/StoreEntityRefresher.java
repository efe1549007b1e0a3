/*
 * A function that clears the sorts of a store query and returns that same object, so that
 * loadStores can map each emitted filter through it.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.store.entity.StoreQuery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StoreEntityRefresher extends Lambda implements Function1 {
    public static final StoreEntityRefresher INSTANCE = new StoreEntityRefresher();

    StoreEntityRefresher() {
        super(1);
    }

    /**
     * Changes the given instance in place; no copy is made.
     */
    public final StoreQuery refresh(StoreQuery initial) {
        initial.clearSorts();
        return initial;
    }

    @Override
    public Object invoke(Object obj) {
        return refresh((StoreQuery) obj);
    }
}
