/*
 * Receives a Location from GeoUtils, either a fresh fix or the cached one.
 */
package pf;

import android.location.Location;

public interface LocationCallback {
    void onLocation(Location location);
}
