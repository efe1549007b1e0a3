/*
 * Builds an OrderVo from a new OrderDto with the same steps as DefaultOrderVoFactory. It attaches
 * the store and vending device id, looks up a mobile payment instrument when none is set, and
 * turns the delivery address id and table id into objects. History orders are wrapped in
 * HistoryOrderVo unchanged.
 */
package com.mirotra.customer.core.order.vo;

import android.text.TextUtils;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

public class SecondaryOrderVoFactory implements OrderVoFactory {

    @Override
    public OrderVo createOrderVo(OrderDto newOrder, ProfileDto currentProfile, StoreFullDto storeFullDto, String vendingDeviceId) {
        OrderVo orderVo = new OrderVo(newOrder);
        orderVo.store = storeFullDto;
        orderVo.vendingDeviceId = vendingDeviceId;

        // A missing instrument is taken from the store's payment processor only when MOBILE is
        // supported. A null result sets paymentType to UNKNOWN.
        if (orderVo.paymentInstrument == null && orderVo.store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            orderVo.paymentInstrument = orderVo.store.getPaymentProcessor2().getInstrument(orderVo.store.paymentProcessorHash);
            orderVo.paymentType = orderVo.paymentInstrument != null ? orderVo.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;
        }

        if (!TextUtils.isEmpty(newOrder.deliveryAddressId)) {
            // The loop does not stop at a match, so a duplicated id yields the last address. An
            // unmatched id leaves deliveryAddress as it was.
            for (ProfileAddressDto address : currentProfile.getAddressesWithLocation()) {
                if (address.customerAddressId.equals(newOrder.deliveryAddressId)) {
                    orderVo.deliveryAddress = address;
                }
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either one skips the table lookup.
        if (!TextUtils.isEmpty(newOrder.tableId)) {
            orderVo.table = storeFullDto.findTableById(newOrder.tableId);
        }

        return orderVo;
    }

    @Override
    public HistoryOrderVo createHistoryOrderVo(HistoryDetailedOrderDto historyDetailedOrderDto) {
        return new HistoryOrderVo(historyDetailedOrderDto);
    }
}
