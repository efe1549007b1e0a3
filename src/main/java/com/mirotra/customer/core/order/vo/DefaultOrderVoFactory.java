/*
 * Wraps a new OrderDto in an OrderVo and attaches the given store and vending device id. It then
 * resolves what the order only references: a mobile payment instrument from the store's processor,
 * the matching profile delivery address and the store table. History orders are wrapped directly
 * in HistoryOrderVo.
 */
package com.mirotra.customer.core.order.vo;

import android.text.TextUtils;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

public class DefaultOrderVoFactory implements OrderVoFactory {

    @Override
    public OrderVo createOrderVo(OrderDto newOrder, ProfileDto currentProfile, StoreFullDto storeFullDto, String vendingDeviceId) {
        OrderVo cell = new OrderVo(newOrder);
        cell.store = storeFullDto;
        cell.vendingDeviceId = vendingDeviceId;

        // Runs only when the new OrderVo holds no instrument and the store accepts MOBILE
        // payments. If the processor returns no instrument for the store's hash, paymentType falls
        // back to UNKNOWN.
        if (cell.paymentInstrument == null && cell.store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            cell.paymentInstrument = cell.store.getPaymentProcessor2().getInstrument(cell.store.paymentProcessorHash);
            cell.paymentType = cell.paymentInstrument != null ? cell.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;
        }

        // Only profile addresses that have a location are searched. If several share the id, the
        // last match wins. With no match, deliveryAddress keeps the value the OrderVo already had.
        if (!TextUtils.isEmpty(newOrder.deliveryAddressId)) {
            for (ProfileAddressDto address : currentProfile.getAddressesWithLocation()) {
                if (address.customerAddressId.equals(newOrder.deliveryAddressId)) {
                    cell.deliveryAddress = address;
                }
            }
        }

        if (!TextUtils.isEmpty(newOrder.tableId)) {
            cell.table = storeFullDto.findTableById(newOrder.tableId);
        }

        return cell;
    }

    @Override
    public HistoryOrderVo createHistoryOrderVo(HistoryDetailedOrderDto historyDetailedOrderDto) {
        return new HistoryOrderVo(historyDetailedOrderDto);
    }
}
