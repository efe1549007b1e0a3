// Stand-in for Yandex MapKit's search.SuggestOptions (MapKit search is not served here): which kinds to suggest.
package com.yandex.mapkit.search;

public class SuggestOptions {
    private int suggestTypes;

    public SuggestOptions() {
    }

    /**
     * The value is stored but never read, since suggestions ignore their options.
     */
    public SuggestOptions setSuggestTypes(int suggestTypes) {
        this.suggestTypes = suggestTypes;
        return this;
    }
}
