// Stand-in for Yandex MapKit's MapKitFactory (MapKit is not served here): keeps the API key and hands out one MapKit.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {
    private static final MapKit INSTANCE = new MapKit();
    private static String apiKey;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /**
     * Nothing has to be loaded for a map that draws nothing.
     */
    public static void initialize(Context context) {
    }

    public static MapKit getInstance() {
        return INSTANCE;
    }
}
