// Stand-in for Yandex MapKit's search.SuggestType (MapKit search is not served here): kinds as bit flags.
package com.yandex.mapkit.search;

/**
 * Holds only GEO, while MapKit also has BIZ and TRANSIT flags.
 */
public enum SuggestType {
    GEO(1);

    public final int value;

    SuggestType(int value) {
        this.value = value;
    }
}
