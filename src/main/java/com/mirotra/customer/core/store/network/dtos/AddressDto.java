/*
 * Holds a store address as Gson reads it. The coordinates are boxed Doubles, so a missing value is
 * null. hasCoordinates guards toLatLng, which builds a map LatLng only when both coordinates are
 * present; hasLocation and getLatLng are aliases of those two. equals and hashCode cover all six
 * fields, so two addresses match only when every field does.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A store's postal address with its coordinates; equality covers every field.
 */
public class AddressDto {

    @SerializedName("building")
    public String building;

    @SerializedName("street")
    public String street;

    @SerializedName("city")
    public String city;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    /**
     * Both must be non-null; a latitude of 52.1 with no longitude counts as no coordinates.
     */
    public boolean hasCoordinates() {
        return latitude != null && longitude != null;
    }

    public boolean hasLocation() {
        return hasCoordinates();
    }

    /**
     * Returns null instead of throwing when a coordinate is missing, so callers must check for
     * null before placing the result on a map.
     */
    public LatLng toLatLng() {
        return hasCoordinates() ? new LatLng(latitude, longitude) : null;
    }

    public LatLng getLatLng() {
        return toLatLng();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressDto that = (AddressDto) o;

        if (building != null ? !building.equals(that.building) : that.building != null) return false;
        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) return false;
        // Double.equals compares bit patterns, unlike ==: 0.0 and -0.0 differ, and NaN equals NaN.
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) return false;
        return longitude != null ? longitude.equals(that.longitude) : that.longitude == null;
    }

    @Override
    public int hashCode() {
        int result = building != null ? building.hashCode() : 0;
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }
}
