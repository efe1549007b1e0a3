/*
 * Value object for a customer profile with eleven final fields. It offers a copy method and a
 * bitmask-driven copy helper for building altered instances, field-wise equals and hashCode, and
 * lookups that pull a login phone number or the first email out of the contact list. One
 * constructor reads everything but points from a ProfileDto; the other takes each field separately
 * and is the one copy calls.
 */
package app.profile2;

import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileVo {
    public static final int VERSION = 8;

    private final String customerId;
    private final String cardNo;

    private final String firstName;
    private final String lastName;

    private final Date birthDate;

    private final List<ProfileAddressDto> addresses;

    private final List<ContactDto> contacts;

    private final ImageDto image;

    private final Boolean deviceVerified;

    private final Integer points;

    private final String fullName;
    /**
     * Points come from the argument, not the DTO, and the int is boxed, so an instance built here
     * never has null points. fullName is taken once from ProfileDto.getFullName() and is not
     * recomputed later.
     */
    public ProfileVo(ProfileDto profile, int points) {
        this(profile.customerId, profile.cardNo, profile.firstName, profile.lastName, profile.birthDate, profile.addresses, profile.contacts, profile.image,
                profile.isDeviceVerified, points, profile.getFullName());
    }

    public Boolean getDeviceVerifiedFlag() {
        return this.deviceVerified;
    }

    /**
     * The lists are stored by reference after an unchecked cast from the wildcard type; no copy is
     * made, so later changes to the caller's lists show through the getters, equals and hashCode.
     */
    public ProfileVo(String customerId, String cardNo, String firstName, String lastName, Date birthDate, List<? extends ProfileAddressDto> addresses, List<? extends ContactDto> contacts, ImageDto image, Boolean deviceVerified, Integer points, String fullName) {
        this.customerId = customerId;
        this.cardNo = cardNo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.addresses = (List<ProfileAddressDto>) addresses;
        this.contacts = (List<ContactDto>) contacts;
        this.image = image;
        this.deviceVerified = deviceVerified;
        this.points = points;
        this.fullName = fullName;
    }

    // Each set bit of mask keeps this instance's value for the matching argument.
    public static ProfileVo copyWithDefaults(ProfileVo profileVo, String customerId, String cardNo, String firstName, String lastName, Date birthDate, List addresses, List contacts, ImageDto image, Boolean deviceVerified, Integer points, String fullName, int mask, Object marker) {
        // Bit order follows the parameter list, from 1 for customerId up to 1024 for fullName. For
        // example, mask 3 (1|2) keeps this profile's customerId and cardNo and takes the other
        // nine values from the arguments, while mask 0 takes every argument as given.
        return profileVo.copy((mask & 1) != 0 ? profileVo.customerId : customerId, (mask & 2) != 0 ? profileVo.cardNo : cardNo, (mask & 4) != 0 ? profileVo.firstName : firstName, (mask & 8) != 0 ? profileVo.lastName : lastName, (mask & 16) != 0 ? profileVo.birthDate : birthDate, (mask & 32) != 0 ? profileVo.addresses : addresses, (mask & 64) != 0 ? profileVo.contacts : contacts, (mask & 128) != 0 ? profileVo.image : image, (mask & 256) != 0 ? profileVo.deviceVerified : deviceVerified, (mask & 512) != 0 ? profileVo.points : points, (mask & 1024) != 0 ? profileVo.fullName : fullName);
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final Integer getPoints() {
        return this.points;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getCardNumber() {
        return this.cardNo;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final Date getBirthDate() {
        return this.birthDate;
    }

    /**
     * getAddressList and getAddresses return the same stored list reference, not a copy.
     */
    public final List<ProfileAddressDto> getAddressList() {
        return this.addresses;
    }

    public final List<ContactDto> getContactList() {
        return this.contacts;
    }

    public final ImageDto getImage() {
        return this.image;
    }

    public final Boolean getDeviceVerified() {
        return this.deviceVerified;
    }

    /**
     * Builds a fresh instance purely from the arguments; nothing is taken from this one, so a
     * caller that wants to keep a field must pass it back in or use copyWithDefaults.
     */
    public final ProfileVo copy(String customerId, String cardNo, String firstName, String lastName, Date birthDate, List<? extends ProfileAddressDto> addresses, List<? extends ContactDto> contacts, ImageDto image, Boolean deviceVerified, Integer points, String fullName) {
        return new ProfileVo(customerId, cardNo, firstName, lastName, birthDate, addresses, contacts, image, deviceVerified, points, fullName);
    }

    public final List<ProfileAddressDto> getAddresses() {
        return this.addresses;
    }

    public final Date getBirthDateObject() {
        return this.birthDate;
    }

    /**
     * An empty string replaces a null from DisplayFormatHelper, so callers always get a non-null
     * result.
     */
    public final String getFormattedBirthDate() {
        String formatDayMonth = DisplayFormatHelper.formatDayMonth(this.birthDate);
        if (formatDayMonth == null) {
            return "";
        }
        return formatDayMonth;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final List<ContactDto> getContacts() {
        return this.contacts;
    }

    public final String getCustomerIdentifier() {
        return this.customerId;
    }

    /**
     * Scans contacts in order and returns the value of the first PHONE entry whose loginUse is
     * true; a PHONE contact without login use is skipped. The result is null when the list is null
     * or empty, or when no entry matches.
     */
    public final String getPhoneNumber() {
        ContactDto candidate;
        List<ContactDto> list = this.contacts;
        String phone = null;
        if (list != null) {
            Iterator<ContactDto> it = list.iterator();
            while (true) {
                // Resetting candidate before each hasNext check leaves it null once the iterator
                // is exhausted, and that null is how "no match" reaches the check below.
                candidate = null;
                if (!it.hasNext()) {
                    break;
                }
                candidate = it.next();
                ContactDto contactDto = candidate;
                // loginUse is unboxed here, so every PHONE contact reached must carry a non-null
                // flag.
                if (contactDto.contactType == ContactDto.ContactType.PHONE && contactDto.loginUse.booleanValue()) {
                    break;
                }
            }
            ContactDto match = candidate;
            if (match != null) {
                phone = match.contactValue;
            }
            return phone;
        }
        return null;
    }

    /**
     * Compares all eleven fields with null-safe equality, two nulls counting as equal; lists,
     * dates and DTOs use their own equals. The fields checked are the same ones hashCode folds in.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileVo)) {
            return false;
        }
        ProfileVo profileVo = (ProfileVo) obj;
        if (!Intrinsics.areEqual(this.customerId, profileVo.customerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardNo, profileVo.cardNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, profileVo.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, profileVo.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthDate, profileVo.birthDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addresses, profileVo.addresses)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contacts, profileVo.contacts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, profileVo.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceVerified, profileVo.deviceVerified)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.points, profileVo.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullName, profileVo.fullName)) {
            return false;
        }
        return true;
    }
    public final String getFullNameValue() {
        return this.fullName;
    }

    public final String getLastNameValue() {
        return this.lastName;
    }

    /**
     * Folds the fields in declaration order as h = h * 31 + fieldHash, with a null field
     * contributing 0. All fields null gives 0. With only customerId set to a string whose hash is
     * 5, the result is 5 * 31^10, which wraps around in int arithmetic.
     */
    public int hashCode() {
        String customerId = this.customerId;
        int i = 0;
        int upToCustomerId = (customerId == null ? 0 : customerId.hashCode()) * 31;
        String cardNo = this.cardNo;
        int upToCardNo = (upToCustomerId + (cardNo == null ? 0 : cardNo.hashCode())) * 31;
        String firstName = this.firstName;
        int upToFirstName = (upToCardNo + (firstName == null ? 0 : firstName.hashCode())) * 31;
        String lastName = this.lastName;
        int upToLastName = (upToFirstName + (lastName == null ? 0 : lastName.hashCode())) * 31;
        Date birthDate = this.birthDate;
        int upToBirthDate = (upToLastName + (birthDate == null ? 0 : birthDate.hashCode())) * 31;
        List<ProfileAddressDto> addresses = this.addresses;
        int upToAddresses = (upToBirthDate + (addresses == null ? 0 : addresses.hashCode())) * 31;
        List<ContactDto> contacts = this.contacts;
        int upToContacts = (upToAddresses + (contacts == null ? 0 : contacts.hashCode())) * 31;
        ImageDto image = this.image;
        int upToImage = (upToContacts + (image == null ? 0 : image.hashCode())) * 31;
        Boolean deviceVerified = this.deviceVerified;
        int upToDeviceVerified = (upToImage + (deviceVerified == null ? 0 : deviceVerified.hashCode())) * 31;
        Integer points = this.points;
        int upToPoints = (upToDeviceVerified + (points == null ? 0 : points.hashCode())) * 31;
        String fullName = this.fullName;
        return upToPoints + (fullName != null ? fullName.hashCode() : i);
    }

    /**
     * Delegates to getImage, so both return the same ImageDto.
     */
    public final ImageDto getImageDto() {
        return getImage();
    }

    public final String getFirstNameValue() {
        return this.firstName;
    }

    public final Integer getPointsValue() {
        return this.points;
    }

    /**
     * Two labels differ from the field names: deviceVerified prints as isDeviceVerified and
     * fullName as lowercase fullname.
     */
    public String toString() {
        return "ProfileVo(customerId=" + ((Object) this.customerId) + ", cardNo=" + this.cardNo + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", birthDate=" + this.birthDate + ", addresses=" + this.addresses + ", contacts=" + this.contacts + ", image=" + this.image + ", isDeviceVerified=" + this.deviceVerified + ", points=" + this.points + ", fullname=" + this.fullName + ')';
    }
    /**
     * Returns the value of the first EMAIL contact regardless of loginUse. It falls back to an
     * empty string when the list is null, holds no EMAIL entry, or that first entry's value is
     * null. Unlike getPhoneNumber, it never returns null.
     */
    public final String getEmail() {
        ContactDto candidate;
        List<ContactDto> list = this.contacts;
        if (list != null) {
            Iterator<ContactDto> it = list.iterator();
            while (true) {
                candidate = null;
                if (!it.hasNext()) {
                    break;
                }
                candidate = it.next();
                ContactDto contactDto = candidate;
                if (contactDto.contactType == ContactDto.ContactType.EMAIL) {
                    break;
                }
            }
            ContactDto match = candidate;
            if (match != null) {
                String email = match.contactValue;
                if (email != null) {
                    return email;
                }
            }
        }
        return "";
    }
}
