/*
 * Request body for the contact endpoints that take a contact value and type. It is built by
 * copying contactValue, contactType and captchaResponse from a ContactDto, so loginUse and
 * isConfirmed are not carried over.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;

public class AddContactDto  {

    @SerializedName("contact")
    public String contact;

    @SerializedName("type")
    public ContactDto.ContactType type;

    @SerializedName("captchaResponse")
    String captchaResponse;

    public AddContactDto(ContactDto contactDto) {
        this.contact = contactDto.contactValue;
        this.type = contactDto.contactType;
        this.captchaResponse = contactDto.captchaResponse;
    }
}
