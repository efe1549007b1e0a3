/*
 * Gson-mapped location with coordinates and an address text, convertible to an android Location. A
 * point at exactly 0,0 counts as having no coordinates. equals and hashCode both compare the
 * doubles by bit pattern and include the address, so the two stay consistent when instances are
 * used as map keys.
 */
package com.mirotra.customer.core.common.misc;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import pf.GeoUtils;

public class PosLocation {
    /**
     * Geolocation longitude
     */
    @SerializedName("longitude")
    public double longitude;

    /**
     * Geolocation latitude
     */
    @SerializedName("latitude")
    public double latitude;

    /**
     * Person-friendly address
     */
    @SerializedName("addressDescription")
    public String addressDescription;

    public double getLatitude() {
        return latitude;
    }

    public Location toLocation() {
        // Returns null rather than a Location at 0,0, following hasCoordinates.
        if (!hasCoordinates()) return null;
        return GeoUtils.createLocation(latitude, longitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasCoordinates() {
        // This is a numeric comparison, so -0.0 also counts as zero. A real point on both the
        // equator and the prime meridian is treated as missing.
        return latitude != 0.0 || longitude != 0.0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosLocation location = (PosLocation) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches doubleToLongBits in hashCode.
        if (Double.compare(location.longitude, longitude) != 0) return false;
        if (Double.compare(location.latitude, latitude) != 0) return false;
        return addressDescription != null ? addressDescription.equals(location.addressDescription) : location.addressDescription == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(longitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (addressDescription != null ? addressDescription.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PosLocation{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", addressDescription='" + addressDescription + '\'' +
                '}';
    }

    public PosLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    /**
     * addressDescription stays null here and in the LatLng constructor.
     */
    public PosLocation(Location loc) {
        longitude = loc.getLongitude();
        latitude = loc.getLatitude();
    }

    public PosLocation(LatLng loc) {
        longitude = loc.longitude;
        latitude = loc.latitude;
    }
}
