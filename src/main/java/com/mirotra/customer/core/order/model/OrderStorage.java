/*
 * Persists OrderDto records through SharedPreferencesStorage under the orders name at version 2.
 * save chooses between three actions: it updates a stored order with the same id, replaces the
 * order stored for the same store, or appends. An order for a store already present therefore
 * replaces that entry instead of adding a second one.
 */
package com.mirotra.customer.core.order.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.SharedPreferencesStorage;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.lang.reflect.Type;
import java.util.List;

public class OrderStorage extends SharedPreferencesStorage<OrderDto> {

    public static final int VERSION = 2;
    private static final Type ORDER_LIST_TYPE = new TypeToken<List<OrderDto>>(){}.getType();

    public OrderStorage() {
        super("orders", VERSION, OrderDto.class, ORDER_LIST_TYPE);
    }

    /**
     * Returns the first stored order whose store id equals storeId, or null for a null or empty id
     * or when nothing matches.
     */
    private OrderDto findOrderByStoreId(String storeId) {
        if(TextUtils.isEmpty(storeId)) return null;
        for (OrderDto item : getAll()) {
            if(storeId.equals(item.getStoreId())) {
                return item;
            }
        }
        return null;
    }
    /**
     * The caller must ensure an order for this store exists; otherwise this logs and throws. The
     * whole list is rewritten as JSON under the base key with apply, which writes asynchronously.
     */
    private void replaceOrder(OrderDto order) {
        OrderDto orderDto = findOrderByStoreId(order.getStoreId());
        if(orderDto == null) {
            Logger.error("order not found");
            throw new NullPointerException("Order with store id " + order.getStoreId() + " not found for update");
        }
        List<OrderDto> all = getAll();
        all.remove(orderDto);
        all.add(order);

        SharedPreferences.Editor editor = preferencesEditor();
        editor.putString(key, JsonUtils.getGson().toJson(all));
        editor.apply();
    }
    /**
     * A null order is logged, not stored. Matching by id takes precedence over matching by store.
     */
    @Override
    public void save(OrderDto order) {
        if (order == null) {
            Logger.logException(new NullPointerException("Attempt to persist null order"));
            return;
        }
        OrderDto orderDto = getById(order.getId());
        if(orderDto != null) {
            update(order);
        } else if(findOrderByStoreId(order.getStoreId()) != null) {
            replaceOrder(order);
        } else {
            add(order);
        }
    }
}
