/*
 * Set once in the constructor and read through getters; the store id is what ties a tapped
 * placemark back to its store.
 */
package com.mirotra.customer.core.common.models;

import com.yandex.runtime.image.ImageProvider;

/**
 * A store shown as a placemark on a Yandex map, kept as the placemark's user data so that a tap can
 * find the store again.
 */
public class MapStoreMarker {

    /**
     * Plain doubles, so a marker always has a position, unlike Address2 with its nullable
     * coordinates.
     */
    private final double latitude;
    private final double longitude;
    private final ImageProvider icon;
    private final String name;
    /**
     * Id used to find the tapped store again from the placemark's user data.
     */
    private final String storeId;
    private final String description;
    private final String address;

    /**
     * Every argument is stored as given, with nothing checked.
     */
    public MapStoreMarker(double latitude, double longitude, ImageProvider icon, String name, String storeId,
                          String description, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.name = name;
        this.storeId = storeId;
        this.description = description;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getAddress() {
        return address;
    }
}
