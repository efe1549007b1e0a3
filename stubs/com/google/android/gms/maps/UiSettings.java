// Stand-in for Google Play services maps' UiSettings (com.google.android.gms.maps, not served here): which map controls are switched on (none is drawn).
package com.google.android.gms.maps;

/**
 * Offers setters only; Play services' UiSettings also has getters such as isCompassEnabled.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }
}
