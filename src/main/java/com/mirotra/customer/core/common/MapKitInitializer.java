/*
 * Initializes MapKit once per process: the first initialize call sets the API key from the app's
 * configuration and starts MapKit, and later calls return at once.
 */
package com.mirotra.customer.core.common;

import android.content.Context;

import com.yandex.mapkit.MapKitFactory;
import com.mirotra.customer.core.common.application.Application;

public final class MapKitInitializer {
    public static final MapKitInitializer instance = new MapKitInitializer();
    private static boolean initialized;

    private MapKitInitializer() {
    }

    public static final void initialize(Context context) {
        if (initialized) {
            return;
        }
        MapKitFactory.setApiKey(Application.getComponent().getAppConfig().getMapKitApiKey());
        MapKitFactory.initialize(context);
        // Set only after both calls return, so if either throws, the next call tries again.
        initialized = true;
    }
}
