// Stand-in for Yandex MapKit's search.SearchOptions (MapKit search is not served here): default options only.
package com.yandex.mapkit.search;

/**
 * Holds no settings, unlike MapKit's, whose setters shape a search.
 */
public class SearchOptions {
    public SearchOptions() {
    }
}
