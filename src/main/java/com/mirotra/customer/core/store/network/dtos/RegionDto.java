/*
 * Maps a region from JSON and turns its optional coordinates into an Android Location.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import pf.GeoUtils;

public class RegionDto {

    @SerializedName("regionId")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("mainStoreId")
    public String mainStoreId;

    @Nullable
    @SerializedName("latitude")
    public Double latitude;

    @Nullable
    @SerializedName("longitude")
    public Double longitude;

    @Nullable
    public Location toLocation() {
        // Missing coordinates, or both exactly 0, give null, so a 0,0 pair is read as no position
        // rather than as a real point.
        if (latitude == null ||
                longitude == null ||
                latitude == 0 && longitude == 0) {
            return null;
        }
        return GeoUtils.createLocation(latitude, longitude);
    }
}
