// Stand-in for Yandex MapKit's search.Session (MapKit search is not served here): one submitted search.
package com.yandex.mapkit.search;

import com.yandex.runtime.Error;

/**
 * Has no cancel or retry, unlike MapKit's Session.
 */
public class Session {
    Session() {
    }

    public interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(Error error);
    }
}
