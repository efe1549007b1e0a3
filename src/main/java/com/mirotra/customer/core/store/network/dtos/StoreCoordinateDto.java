/*
 * A polygon vertex. The coordinates are boxed Doubles, so a missing one is null and toLatLng can
 * skip the vertex.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A polygon vertex; toLatLng returns null when either coordinate is missing.
 */
public class StoreCoordinateDto {

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    public LatLng toLatLng() {
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }
}
