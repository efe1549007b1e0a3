// Stand-in for Yandex MapKit's search.SearchFactory (MapKit search is not served here): hands out search managers.
package com.yandex.mapkit.search;

public final class SearchFactory {
    private static final SearchFactory INSTANCE = new SearchFactory();

    private SearchFactory() {
    }

    public static SearchFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the type, which in MapKit chooses the search mode.
     */
    public SearchManager createSearchManager(SearchManagerType type) {
        return new SearchManager();
    }
}
