/*
 * Gson model of one customer-info field: its type, its current value and whether it is required.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

public class CustomerInfoFieldDto {

    @SerializedName("type")
    public FieldType type;
    @SerializedName("value")
    public String value;
    @SerializedName("isRequired")
    public boolean isRequired;

    /**
     * Gson matches the wire value through each constant's SerializedName, so a type of 4 becomes
     * EMAIL, and a value not listed becomes null. id repeats that number for use in code, and
     * hintRes names the string resource shown as the input hint.
     */
    public enum FieldType {
        @SerializedName("1")
        PHONE(1, R.string.homephone_hint),
        @SerializedName("2")
        FIRST_NAME(2, R.string.first_name_hint),
        @SerializedName("3")
        LAST_NAME(3, R.string.last_name_hint),
        @SerializedName("4")
        EMAIL(4, R.string.email_hint),
        @SerializedName("5")
        PASSWORD(5, R.string.password_hint),
        @SerializedName("6")
        BIRTHDAY(6, R.string.birthday_hint),
        @SerializedName("7")
        AVATAR(7, R.string.avatar_hint),
        @SerializedName("8")
        GENDER(8, R.string.gender_hint),
        @SerializedName("9")
        CONF_CODE(9, R.string.confirmation_code);

        public final int id;

        public final int hintRes;

        FieldType(int id, int hintRes) {
            this.id = id;
            this.hintRes = hintRes;
        }
    }

}
