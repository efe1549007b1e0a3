// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location, not served here): it
// fuses the platform's location providers (android.location.LocationManager) by taking their newest last known fix.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Ignores the priority and the cancellation token and reads only cached fixes; Play services
 * requests a fresh fix and succeeds with null when it finds none.
 */
public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The newest fix of the enabled providers; with none, the request fails and success listeners are not called.
     * The caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest != null ? Tasks.forResult(newest) : Tasks.forException(new IllegalStateException("No location available"));
    }
}
