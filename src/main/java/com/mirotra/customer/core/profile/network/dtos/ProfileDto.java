/*
 * Gson model of the customer profile, also sent as the body of the profile update request. Beyond
 * its raw fields it offers read helpers. These pick contacts out of the contacts list by type and
 * loginUse flag, build the full name, and turn addresses into sorted Address2 objects or filter
 * them by coordinates. The helpers never modify the stored lists, and the sorting helpers return
 * new lists.
 */
package com.mirotra.customer.core.profile.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProfileDto  {

    @SerializedName("customerId")
    public String customerId;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("addresses")
    public List<ProfileAddressDto> addresses;

    @SerializedName("birthDate")
    public Date birthDate;

    @SerializedName("contacts")
    public List<ContactDto> contacts;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("cardNo")
    public String cardNo;

    /**
     * Primitive, so it reads false when the JSON has no such field.
     */
    @SerializedName("isDeviceVerified")
    public boolean isDeviceVerified;

    @SerializedName("zaldaRaUserIdHash")
    public String zaldaRaUserIdHash;

    /**
     * Returns null, not an empty list, when there are no addresses. Otherwise it wraps each entry
     * in a new Address2 and sorts them with Address2.COMPARATOR.
     */
    public List<Address2> getSortedAddresses() {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        List<Address2> add2List = new ArrayList<>(addresses.size());
        for (ProfileAddressDto pad : addresses) {
            Address2 add2 = new Address2(pad);
            add2List.add(add2);
        }

        Collections.sort(add2List, Address2.COMPARATOR);

        return add2List;
    }

    /**
     * Keeps the addresses that have both latitude and longitude, in their original order. An entry
     * with only one coordinate is dropped.
     */
    public List<ProfileAddressDto> getAddressesWithLocation() {
        List<ProfileAddressDto> result = new ArrayList<>();
        for (ProfileAddressDto it : addresses) {
            if (it.latitude != null && it.longitude != null)
                result.add(it);
        }
        return result;
    }

    /**
     * Returns the first contact whose loginUse is TRUE. A null loginUse counts as not used for
     * login. Returns null when there is no match or no list.
     */
    public ContactDto getLoginContact() {
        if (contacts != null) {
            for (ContactDto constat: contacts) {
                if (Boolean.TRUE.equals(constat.loginUse)) {
                    return constat;
                }
            }
        }
        return null;
    }

    /**
     * Like getLoginContact, but the contact must also be a PHONE, and only its value is returned.
     */
    public String getLoginPhone() {
        if (contacts != null) {
            for (ContactDto constat: contacts) {
                if (constat.contactType.equals(ContactDto.ContactType.PHONE) && Boolean.TRUE.equals(constat.loginUse)) {
                    return constat.contactValue;
                }
            }
        }
        return null;
    }

    /**
     * The phone used for login, or else the first phone contact, or null.
     */
    public String getDefaultPhoneValue() {
        String loginPhone = getLoginPhone();
        // Handles two early exits: a login phone was found, or there is no list, in which case
        // loginPhone is already null.
        if (loginPhone != null || contacts == null) {
            return loginPhone;
        }
        for (ContactDto constat : contacts) {
            if (constat.contactType == ContactDto.ContactType.PHONE) {
                return constat.contactValue;
            }
        }
        return null;
    }

    /**
     * Returns the first EMAIL contact in list order, whether or not it is confirmed or used for
     * login.
     */
    public String getEmail(){
        if (contacts != null) {
            for (ContactDto constat : contacts) {
                if (constat.contactType.equals(ContactDto.ContactType.EMAIL)) {
                    return constat.contactValue;
                }
            }
        }
        return null;
    }

    public String getFullName() {
        List<String> parts = new ArrayList<>();
        if (firstName != null)
            parts.add(firstName);
        if (lastName != null)
            parts.add(lastName);
        // Returns null only when both names are null. An empty string still counts, so firstName
        // "" and lastName "Lee" give " Lee".
        return parts.isEmpty() ? null : TextUtils.join(" ", parts);
    }

    public List<ContactDto> getSortedContacts(){
        if (contacts == null || contacts.size() == 0){
            return null;
        }
        ArrayList<ContactDto> copy = new ArrayList<>(contacts);

        // by contact type, then login contacts first
        Collections.sort(copy, ((o1, o2) ->{
             int result = o1.contactType.compareTo(o2.contactType);
             if (result != 0) return result;

            // Boolean order puts false before true, so comparing o2 to o1 puts login contacts
            // first. If either flag is null the pair ties, and the stable Collections.sort keeps
            // their list order.
            if (o1.loginUse != null && o2.loginUse != null)
                return o2.loginUse.compareTo(o1.loginUse);

             return 0;
        }));

        return copy;
    }

}
