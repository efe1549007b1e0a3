// Stand-in for Yandex MapKit's search.ToponymObjectMetadata (MapKit search is not served here): a found place's address.
package com.yandex.mapkit.search;

/**
 * Carries only the address, unlike MapKit's fuller toponym metadata.
 */
public class ToponymObjectMetadata {
    private final Address address;

    public ToponymObjectMetadata(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
