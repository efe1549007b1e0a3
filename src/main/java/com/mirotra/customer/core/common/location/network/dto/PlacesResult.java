/*
 * Gson fields for one Geocoding result. The getters look through address_components by type and
 * return the long name. getLocation turns geometry into a LatLng. Every getter returns null rather
 * than throwing when a level of the JSON is missing.
 */
package com.mirotra.customer.core.common.location.network.dto;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One Google geocoding result; the getters pick the long name of the address component of each
 * type, or null when there is none.
 */
public class PlacesResult {

    @SerializedName("formatted_address")
    public String formattedAddress;

    @SerializedName("address_components")
    public List<AddressComponent> addressComponents;

    @SerializedName("geometry")
    public Geometry geometry;

    /**
     * One component can carry several types, such as locality and political, so it can answer more
     * than one getter.
     */
    public static class AddressComponent {
        @SerializedName("long_name")
        public String longName;

        @SerializedName("short_name")
        public String shortName;

        @SerializedName("types")
        public List<String> types;
    }

    public static class Geometry {
        @SerializedName("location")
        public Location location;
    }

    public static class Location {
        /**
         * Boxed, so a coordinate missing from the JSON stays null instead of becoming 0.
         */
        @SerializedName("lat")
        public Double lat;

        @SerializedName("lng")
        public Double lng;
    }

    public String getCountry() {
        return findComponent("country");
    }

    public String getState() {
        return findComponent("administrative_area_level_1");
    }

    public String getCity() {
        return findComponent("locality");
    }

    public String getZip() {
        return findComponent("postal_code");
    }

    public String getStreet() {
        return findComponent("route");
    }

    public String getStreetNumber() {
        return findComponent("street_number");
    }

    public LatLng getLocation() {
        // Returns null if any level from geometry down to lat or lng is missing.
        if (geometry == null || geometry.location == null || geometry.location.lat == null || geometry.location.lng == null) {
            return null;
        }
        return new LatLng(geometry.location.lat, geometry.location.lng);
    }

    /**
     * Linear search in list order. Null components and components without types are skipped. The
     * first component whose types contain the key wins, and its longName is returned. Example:
     * [{longName "Springfield", types [locality, political]}] gives "Springfield" for getCity and
     * null for getZip.
     */
    private String findComponent(String type) {
        if (addressComponents == null) {
            return null;
        }
        for (AddressComponent component : addressComponents) {
            if (component != null && component.types != null && component.types.contains(type)) {
                return component.longName;
            }
        }
        return null;
    }
}
