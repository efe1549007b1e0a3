// Stand-in for Yandex MapKit's search.SuggestSession (MapKit search is not served here): with no search service
// behind it, every request answers, asynchronously on the main looper, with no suggestions.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.runtime.Error;

import java.util.Collections;

public class SuggestSession {
    SuggestSession() {
    }

    public interface SuggestListener {
        void onResponse(SuggestResponse response);

        void onError(Error error);
    }

    /**
     * Ignores every argument and posts an empty list, where MapKit fetches suggestions for the
     * text.
     */
    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResponse(new SuggestResponse(Collections.<SuggestItem>emptyList())));
    }
}
