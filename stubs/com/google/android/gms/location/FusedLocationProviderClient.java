// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location, not served here): there is no location source, so it reports no location.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }

    /**
     * The request fails, so success listeners are not called.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        return Tasks.forException(new IllegalStateException("No location available"));
    }
}
