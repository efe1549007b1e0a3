/*
 * Bundles the two inputs that the add-address screen is opened with; both fields are public and
 * start as null.
 */
package com.mirotra.customer.core.store.misc;

import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;

import java.util.List;

/**
 * What the add-address screen needs to know when it is opened for an order: the store's delivery
 * zones and its country code. Passed to the screen as JSON.
 */
public class AddNewAddressParams {

    public List<DeliveryZoneDto> deliveryZones;

    public String countryCode;

    public AddNewAddressParams() {
    }
}
