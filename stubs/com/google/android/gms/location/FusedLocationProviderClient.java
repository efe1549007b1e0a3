// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location, not served here): there is no location source, so it reports no location unless a test has set one with setMockLocation.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    /** The last location a test set; shared by every client, like the device's mock location. */
    private static volatile Location mockLocation;

    FusedLocationProviderClient() {
    }

    /**
     * Succeeds with the location a test set; with none the request fails, so success listeners
     * are not called.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        Location location = mockLocation;
        if (location == null) {
            return Tasks.forException(new IllegalStateException("No location available"));
        }
        return Tasks.forResult(new Location(location));
    }

    /** For tests: the location later requests report. */
    public Task<Void> setMockLocation(Location location) {
        mockLocation = location;
        return Tasks.forResult(null);
    }
}
