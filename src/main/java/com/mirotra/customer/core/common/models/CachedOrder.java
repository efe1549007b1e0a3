/*
 * Holds a vending device id and a date together. Both are required: the constructor rejects null
 * for either one by throwing before any field is set.
 */
package com.mirotra.customer.core.common.models;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class CachedOrder {

    public static final int SHORT_ID_LENGTH = 8;

    private final String vendingDeviceId;
    private final Date dateTime;

    public CachedOrder(String vendingDeviceId, Date dateTime) {
        Intrinsics.checkNotNullParameter(vendingDeviceId, "vendingDeviceId");
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");

        this.vendingDeviceId = vendingDeviceId;
        this.dateTime = dateTime;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getVendingDeviceId() {
        return vendingDeviceId;
    }
}
