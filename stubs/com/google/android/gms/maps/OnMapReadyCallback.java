// Stand-in for Google Play services maps' OnMapReadyCallback (com.google.android.gms.maps, not served here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
