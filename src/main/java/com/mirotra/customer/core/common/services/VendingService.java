/*
 * Each method forwards one request to the store network API from the application component and
 * returns its raw Rx type unchanged: a store lookup by id, an open request for a vending device
 * DTO, and the door state for a device id.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;

import rx.Observable;
import rx.Single;

/**
 * Vending refrigerators: the store a scanned device belongs to, opening the device for an order
 * and the state of its door. The requests are the store API's.
 */
public class VendingService {

    public Single loadStore(String storeId) {
        // Makes the same request as StoreService.getStore but returns a raw Single.
        return Application.getComponent().getStoreNetworkApi().getStore2(storeId);
    }

    public Single openDevice(GetVendingDeviceDto vendingDeviceDto) {
        return Application.getComponent().getStoreNetworkApi().openRefrigerator2(vendingDeviceDto);
    }

    public Observable getDoorState(String deviceId) {
        return Application.getComponent().getStoreNetworkApi().getRefrigeratorDoorState(deviceId);
    }
}
