/*
 * Gson model of one customer contact, used both as read from the profile and as built by the value
 * holders before submitting. The field initializers make a new instance, or one whose JSON leaves
 * these fields out, an unconfirmed EMAIL contact.
 */
package com.mirotra.customer.core.profile.network.dtos;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.utils.ContactInfoType;
import com.yumasoft.ypos.itsushi.customer.R;

public class ContactDto {

    @SerializedName("contactValue")
    public String contactValue;

    @SerializedName("contactType")
    public ContactType contactType = ContactType.EMAIL;

    @SerializedName("loginUse")
    public Boolean loginUse;

    @SerializedName("isConfirmed")
    public Boolean isConfirmed = false;

    @SerializedName("captchaResponse")
    public String captchaResponse;

    /**
     * Sent and read as "1" or "2" through the constant-level SerializedName. Declaration order
     * drives compareTo, so ProfileDto.getSortedContacts lists EMAIL contacts before PHONE ones.
     * Reordering the constants changes that sort.
     */
    public enum ContactType {
        @SerializedName("1")
        EMAIL(R.string.contact_type_email, 2131231070, ContactInfoType.EMAIL),

        @SerializedName("2")
        PHONE(R.string.contact_type_phone, 2131231152, ContactInfoType.PHONE);


        public final int typeNameRes;

        @DrawableRes
        public final int iconRes;

        public final ContactInfoType infoType;

        ContactType(@StringRes int typeNameRes, @DrawableRes int iconRes, ContactInfoType infoType) {
            this.typeNameRes = typeNameRes;
            this.iconRes = iconRes;
            this.infoType = infoType;
        }
    }
}
