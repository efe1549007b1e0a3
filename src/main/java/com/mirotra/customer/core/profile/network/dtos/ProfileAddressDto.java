/*
 * Gson model of a saved address, sent to the add and update address endpoints. Its identity is
 * customerAddressId, which a new instance gets as a random UUID unless one is passed in. equals
 * and hashCode use only the id, fullAddress and the two coordinates. Two instances that differ
 * only in city, zip or other detail fields are therefore equal.
 */
package com.mirotra.customer.core.profile.network.dtos;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ProfileAddressDto  {

    @SerializedName("details")
    public String details;

    @SerializedName("city")
    public String city;

    @SerializedName("apt")
    public String apt;

    @SerializedName("fullAddress")
    public String fullAddress;

    @SerializedName("country")
    public String country;

    @SerializedName("state")
    public String state;

    @SerializedName("zip")
    public String zip;

    @SerializedName("floor")
    public String floor;

    @SerializedName("isDefault")
    public Boolean isDefault;

    @SerializedName("entrance")
    public String entrance;

    @SerializedName("intercom")
    public String intercom;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("customerAddressId")
    public String customerAddressId;

    /**
     * Gson builds instances through this no-arg constructor and then sets fields from the JSON.
     * The random id survives only when the JSON has no customerAddressId.
     */
    public ProfileAddressDto() {
        customerAddressId = UUID.randomUUID().toString();
    }

    public ProfileAddressDto(String customerAddressId) {
        this.customerAddressId = customerAddressId;
    }

    /**
     * Returns null unless both coordinates are present, so a lone latitude gives no point.
     */
    @Nullable
    public LatLng toLatLng() {
        if (latitude == null || longitude == null)
            return null;

        return new LatLng(latitude, longitude);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileAddressDto that = (ProfileAddressDto) o;

        // Double.equals compares bit patterns, so 0.0 and -0.0 differ here, while two NaN
        // coordinates count as equal.
        if (customerAddressId != null ? !customerAddressId.equals(that.customerAddressId) : that.customerAddressId != null)
            return false;
        if (fullAddress != null ? !fullAddress.equals(that.fullAddress) : that.fullAddress != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        return latitude != null ? latitude.equals(that.latitude) : that.latitude == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances hash alike. With all four fields
        // null the result is 0.
        int result = customerAddressId != null ? customerAddressId.hashCode() : 0;
        result = 31 * result + (fullAddress != null ? fullAddress.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        return result;
    }
}
