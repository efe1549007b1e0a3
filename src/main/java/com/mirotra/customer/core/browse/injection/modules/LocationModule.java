/*
 * Supplies the LocationManager by asking the application singleton for its location system service
 * on each call, caching nothing.
 */
package com.mirotra.customer.core.browse.injection.modules;

import android.content.Context;
import android.location.LocationManager;

import com.mirotra.customer.core.common.application.Application;

public class LocationModule {

    LocationManager provideLocationManager() {
        return (LocationManager) Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }
}
