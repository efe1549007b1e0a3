/*
 * Address model built from a PosLocation, a Google Places result, a profile dto, an Android
 * geocoder Address, another Address2, a parcel or bare coordinates. It is turned back into a
 * profile dto, a PosLocation or a display string. All fields are public and mutable except
 * addressId, which fixes identity. Creators without an id generate a random UUID, so two addresses
 * built from the same place are not equal, while movedTo keeps the id and takes another address's
 * place data.
 */
package com.mirotra.customer.core.common.models;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.location.network.dto.PlacesResult;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * An address with a fixed addressId. Equality, hashing and getId use only that id, so copies that
 * differ in other fields but share the id are equal.
 */
public class Address2 implements Identifiable, Parcelable {

    public String fullAddress;
    public String country;
    public String state;
    public String city;
    public String zip;
    public String street;
    public String streetNumber;
    public String floor;
    public String entrance;
    public String intercom;
    public String apartment;
    /**
     * Boxed, so an unknown coordinate is null rather than 0.
     */
    public Double latitude;
    public Double longitude;
    public String details;
    /**
     * Copied by the copy constructor, movedTo and both dto mappings.
     */
    public boolean isDefault;

    /**
     * Never null or empty when built through the String constructor. The PosLocation constructor
     * and the other creators generate a random UUID.
     */
    private final String addressId;

    /**
     * Orders by the fullAddress text; equal text does not mean equal addresses, since equals
     * compares ids.
     */
    public static final Comparator<? super Address2> COMPARATOR = (lhs, rhs) -> compareByFullAddress(lhs, rhs);

    /**
     * Takes the coordinates and description from the location; every other field stays null.
     */
    public Address2(PosLocation location) {
        this.latitude = location.latitude;
        this.longitude = location.longitude;
        this.fullAddress = location.addressDescription;
        this.addressId = UUID.randomUUID().toString();
    }

    /**
     * Null and empty ids are rejected alike.
     */
    public Address2(String addressId) {
        if (TextUtils.isEmpty(addressId)) {
            throw new IllegalArgumentException("addressId is null");
        }
        this.addressId = addressId;
    }

    /**
     * Copies every field except the id. A null source leaves all fields unset.
     */
    public Address2(String addressId, Address2 address) {
        // The id check runs first, so an empty addressId throws before anything is copied.
        this(addressId);
        if (address != null) {
            fullAddress = address.fullAddress;
            country = address.country;
            state = address.state;
            city = address.city;
            zip = address.zip;
            street = address.street;
            streetNumber = address.streetNumber;
            apartment = address.apartment;
            floor = address.floor;
            entrance = address.entrance;
            intercom = address.intercom;
            details = address.details;
            latitude = address.latitude;
            longitude = address.longitude;
            isDefault = address.isDefault;
        }
    }

    public Address2(PlacesResult placesResult) {
        // Gets a fresh id, so the result is a new address even if the same place was picked
        // before.
        this(UUID.randomUUID().toString());

        // Apartment, floor, entrance, intercom and details are not set from a place and stay null.
        fullAddress = placesResult.formattedAddress;
        country = placesResult.getCountry();
        state = placesResult.getState();
        city = placesResult.getCity();
        zip = placesResult.getZip();
        street = placesResult.getStreet();
        streetNumber = placesResult.getStreetNumber();

        LatLng location = placesResult.getLocation();

        // Without a location, the coordinates stay null.
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }
    }

    /**
     * street and streetNumber are not read from the dto, and toProfileAddressDto does not write
     * them either.
     */
    public Address2(ProfileAddressDto dto) {
        // Keeps the dto's id, so the result equals any other Address2 built for the same profile
        // address.
        this(dto.customerAddressId);

        fullAddress = dto.fullAddress;
        country = dto.country;
        state = dto.state;
        city = dto.city;
        zip = dto.zip;
        apartment = dto.apt;
        floor = dto.floor;
        entrance = dto.entrance;
        intercom = dto.intercom;
        details = dto.details;
        latitude = dto.latitude;
        longitude = dto.longitude;
        isDefault = dto.isDefault;
    }

    public Address2(Address address) {
        this(UUID.randomUUID().toString());

        // Address getters can return null, and then the field stays null.
        country = address.getCountryName();
        state = address.getAdminArea();
        // The city prefers the sub-admin area and falls back to the locality.
        if (!TextUtils.isEmpty(address.getSubAdminArea())) {
            city = address.getSubAdminArea();
        } else {
            city = address.getLocality();
        }
        zip = address.getPostalCode();
        street = address.getThoroughfare();
        streetNumber = address.getSubThoroughfare();

        // Joins the non-empty parts in the order street, number, city, country, e.g. "Main St, 5,
        // Springfield, France". If all are empty the result is "".
        List<String> addressArr = new ArrayList<>();

        if (!TextUtils.isEmpty(street)) {
            addressArr.add(street);
        }
        if (!TextUtils.isEmpty(streetNumber)) {
            addressArr.add(streetNumber);
        }
        if (!TextUtils.isEmpty(city)) {
            addressArr.add(city);
        }
        if (!TextUtils.isEmpty(country)) {
            addressArr.add(country);
        }
        fullAddress = TextUtils.join(", ", addressArr);

        // getLatitude and getLongitude throw when no value was set, so the has* check comes first
        // and null is stored instead.
        latitude = address.hasLatitude() ? address.getLatitude() : null;
        longitude = address.hasLongitude() ? address.getLongitude() : null;
    }

    public boolean isStreetNumberEmpty() {
        return TextUtils.isEmpty(streetNumber);
    }

    /**
     * The street is known but not the house, so the point only roughly marks the address.
     */
    public boolean isApproximate() {
        // E.g. street "Main St" with no number is approximate; no street at all is incomplete but
        // not approximate.
        return !TextUtils.isEmpty(street) && isStreetNumberEmpty();
    }

    /**
     * Not even the street is known.
     */
    public boolean isIncomplete() {
        return TextUtils.isEmpty(street);
    }

    /**
     * Returns "" when fullAddress is empty, even if other parts are set.
     */
    public String getDisplayAddress() {
        // E.g. fullAddress "Main St 5" with apartment "12" gives "Main St 5" followed at once by
        // the formatted apartment resource text.
        if (!TextUtils.isEmpty(fullAddress)) {
            List<String> description = new ArrayList<>();

            // Each part is formatted into its own string resource from the application context, in
            // the order apartment, entrance, floor, intercom.
            if (!TextUtils.isEmpty(apartment))
                description.add(String.format(Application.getAppContext().getString(R.string.address_apartment), apartment));
            if (!TextUtils.isEmpty(entrance))
                description.add(String.format(Application.getAppContext().getString(R.string.address_entrance), entrance));
            if (!TextUtils.isEmpty(floor))
                description.add(String.format(Application.getAppContext().getString(R.string.address_floor), floor));
            if (!TextUtils.isEmpty(intercom))
                description.add(String.format(Application.getAppContext().getString(R.string.address_intercom), intercom));

            // No separator is inserted between fullAddress and the first extra part. The details
            // text is appended the same way.
            String addressString = fullAddress + TextUtils.join(", ", description);
            if (!TextUtils.isEmpty(details)) {
                addressString += String.format(
                        Application.getAppContext().getString(R.string.address_comment), details);
            }
            return addressString;
        }

        return "";
    }

    public LatLng getLatLng() {
        // Returns null rather than a LatLng when either coordinate is missing or both are zero.
        if (!hasCoordinates()) {
            return null;
        }

        return new LatLng(latitude, longitude);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also accepts subclasses, and it is false for null, so equals(null) returns
        // false.
        if(!(obj instanceof Address2)) return false;
        Address2 o = (Address2) obj;
        return this.addressId.equals(o.addressId);
    }

    public PosLocation toPosLocation() {
        // Needs both coordinates; if either one is null the result is null.
        return latitude == null || longitude == null ? null : new PosLocation(latitude, longitude);
    }

    public boolean hasCoordinates() {
        // (0, 0) counts as having no coordinates here, yet toPosLocation still returns a location
        // for it.
        return latitude != null && longitude != null && (latitude != 0 || longitude != 0);
    }

    /**
     * A null fullAddress sorts as an empty string, so it comes first. The comparison is
     * case-sensitive.
     */
    private static int compareByFullAddress(Address2 lhs, Address2 rhs) {
        // E.g. "apple" sorts after "Zoo", because String.compareTo puts uppercase letters first.
        return ((String) CodecUtils.firstNonNull(lhs.fullAddress, "")).compareTo((String) CodecUtils.firstNonNull(rhs.fullAddress, ""));
    }

    @Override
    public String getId() {
        return addressId;
    }

    public boolean isFullAddressEmpty() {
        return TextUtils.isEmpty(fullAddress);
    }

    @Override
    public int hashCode() {
        // Agrees with equals and depends only on the final id, so an Address2 stays findable in a
        // HashMap or HashSet after its other fields change.
        return addressId.hashCode();
    }

    /**
     * Only the coordinates are set; fullAddress stays null, so getDisplayAddress returns "" until
     * it is filled.
     */
    public static Address2 fromCoordinates(Double lat, Double lng) {
        Address2 model = new Address2(UUID.randomUUID().toString());
        model.latitude = lat;
        model.longitude = lng;
        return model;
    }

    /**
     * This address at the place of the other one: the id and what the customer gave about it
     * (apartment, floor, entrance, intercom, comment, default) stay, the place is the other's.
     */
    public Address2 movedTo(Address2 place) {
        // The copy constructor takes every field of place, then the customer-given ones are
        // written back over them; place's own id is dropped.
        Address2 moved = new Address2(addressId, place);
        moved.apartment = apartment;
        moved.floor = floor;
        moved.entrance = entrance;
        moved.intercom = intercom;
        moved.details = details;
        moved.isDefault = isDefault;
        return moved;
    }

    public ProfileAddressDto toProfileAddressDto() {
        // The dto carries the same id, so turning it back through the dto constructor gives an
        // Address2 equal to this one.
        ProfileAddressDto dto = new ProfileAddressDto(addressId);
        dto.fullAddress = fullAddress;
        dto.country = country;
        dto.city = city;
        dto.zip = zip;
        dto.state = state;
        dto.floor = floor;
        dto.entrance = entrance;
        dto.intercom = intercom;
        dto.apt = apartment;
        dto.details = details;
        dto.longitude = longitude;
        dto.latitude = latitude;
        dto.isDefault = isDefault;
        return dto;
    }

    @Override
    public String toString() {
        return "Address2 {"
                + "\"id\": \"" + addressId + "\", "
                + "\"fullAddress\": \"" + fullAddress + "\", "
                + "\"latitude\": " + latitude + ", "
                + "\"longitude\": " + longitude
                + "}";
    }

    //region Parcelable
    public static final Parcelable.Creator<Address2> CREATOR = new Parcelable.Creator<Address2>() {
        @Override
        public Address2 createFromParcel(Parcel source) {
            return new Address2(source);
        }

        @Override
        public Address2[] newArray(int size) {
            return new Address2[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    /**
     * The field order must match the Parcel constructor exactly. Coordinates use writeValue so
     * that null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
        dest.writeString(this.fullAddress);
        dest.writeString(this.country);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeString(this.street);
        dest.writeString(this.streetNumber);
        dest.writeString(this.apartment);
        dest.writeString(this.floor);
        dest.writeString(this.entrance);
        dest.writeString(this.intercom);
        dest.writeString(this.details);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        // The boolean travels as byte 1 or 0, and the Parcel constructor reads it back with
        // readByte.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in writeToParcel's order. The id check in the String constructor is not applied
     * here.
     */
    protected Address2(Parcel in) {
        this.addressId = in.readString();
        this.fullAddress = in.readString();
        this.country = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.street = in.readString();
        this.streetNumber = in.readString();
        this.apartment = in.readString();
        this.floor = in.readString();
        this.entrance = in.readString();
        this.intercom = in.readString();
        this.details = in.readString();
        // A null written by writeValue comes back as null, and the cast keeps it null.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.isDefault = in.readByte() != 0;
    }
    //endregion
}
