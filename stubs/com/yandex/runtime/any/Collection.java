// Stand-in for Yandex runtime's any.Collection (MapKit is not served here): metadata items looked up by class.
package com.yandex.runtime.any;

import java.util.ArrayList;
import java.util.List;

public class Collection {
    private final List<Object> items = new ArrayList<>();

    public Collection(List<?> items) {
        this.items.addAll(items);
    }

    public <T> T getItem(Class<T> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
