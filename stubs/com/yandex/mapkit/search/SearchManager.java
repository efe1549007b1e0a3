// Stand-in for Yandex MapKit's search.SearchManager (MapKit search is not served here): with no search service behind
// it, every search answers, asynchronously on the main looper, that nothing was found.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

import java.util.Collections;

public class SearchManager {
    SearchManager() {
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession();
    }

    public Session submit(Point point, int zoom, SearchOptions searchOptions, Session.SearchListener listener) {
        return answerNothingFound(listener);
    }

    public Session submit(String text, Polygon geometry, SearchOptions searchOptions, Session.SearchListener listener) {
        return answerNothingFound(listener);
    }

    private static Session answerNothingFound(Session.SearchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSearchResponse(
                new Response(new GeoObjectCollection(Collections.<GeoObjectCollection.Item>emptyList()))));
        return new Session();
    }
}
