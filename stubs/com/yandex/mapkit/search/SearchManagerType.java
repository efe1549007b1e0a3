// Stand-in for Yandex MapKit's search.SearchManagerType (MapKit search is not served here).
package com.yandex.mapkit.search;

/**
 * Holds only COMBINED, while MapKit also has ONLINE and OFFLINE.
 */
public enum SearchManagerType {
    COMBINED
}
