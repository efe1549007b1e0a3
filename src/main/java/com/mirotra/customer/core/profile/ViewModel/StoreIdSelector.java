/*
 * Picks the store id used to load payment bindings: the first store in list order with a non-null
 * getPaymentProcessor2() wins.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class StoreIdSelector extends Lambda implements Function1 {
    public static final StoreIdSelector INSTANCE = new StoreIdSelector();
    StoreIdSelector() {
        super(1);
    }
    public final String selectStoreId(List<? extends StoreLessDto> stores) {
        StoreLessDto matchingStore = stores.stream()
                .filter(store -> store.getPaymentProcessor2() != null)
                .findFirst()
                .orElse(null);
        String storeId = matchingStore != null ? matchingStore.id : null;
        // No match and a match with a null id both give an empty string, so an empty list returns
        // "".
        return storeId == null ? "" : storeId;
    }

    @Override
    public Object invoke(Object value) {
        return selectStoreId((List) value);
    }
}
