/*
 * Contract for building view objects from network DTOs: one for a new order, given its profile and
 * store context, and one for a past order.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

public interface OrderVoFactory {
    /**
     * vendingDeviceId is stored on the result as given; neither implementation shown checks it.
     */
    public OrderVo createOrderVo(OrderDto newOrder, ProfileDto currentProfile, StoreFullDto storeFullDto, String vendingDeviceId);

    public HistoryOrderVo createHistoryOrderVo(HistoryDetailedOrderDto item);
}
