// Stand-in for Yandex MapKit's MapKit (MapKit is not served here): only tracks whether it is started.
package com.yandex.mapkit;

public class MapKit {
    private boolean started;

    MapKit() {
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
