// Stand-in for Yandex MapKit's MapKitFactory (MapKit is not served here): keeps the API key and the context it is initialised with, and hands out one MapKit.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {
    private static final MapKit INSTANCE = new MapKit();
    private static String apiKey;
    private static Context context;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /**
     * Nothing has to be loaded for a map that draws nothing; the context serves the search's geocoder.
     */
    public static void initialize(Context context) {
        MapKitFactory.context = context.getApplicationContext();
    }

    /** The application context MapKit was initialised with (the search stand-in geocodes with it). */
    public static Context getContext() {
        return context;
    }

    public static MapKit getInstance() {
        return INSTANCE;
    }
}
