// Stand-in for Yandex MapKit's search.SuggestItem (MapKit search is not served here): one suggestion's text.
package com.yandex.mapkit.search;

/**
 * Carries only the display text, while MapKit's item also has a title and subtitle.
 */
public class SuggestItem {
    private final String displayText;

    public SuggestItem(String displayText) {
        this.displayText = displayText;
    }

    public String getDisplayText() {
        return displayText;
    }
}
