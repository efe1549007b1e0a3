/*
 * Gson object for the extra data of a validation error: length limits and the field concerned.
 * FieldId maps the JSON names "1" to "37" onto constants, each carrying a string resource for its
 * display name, or 0 when it has none. PosError.getDetails appends that name to the validation
 * text, and a 0 resource or a missing field means no validation description is built, so the
 * generic fallback is shown.
 */
package com.mirotra.customer.core.common.network.errors;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

public class ValidationErrorAdditionalInfo {

    /**
     * Keys are capitalised, unlike PosError's, and Gson matches them exactly; absent keys leave
     * the ints at 0.
     */
    @SerializedName("MinimumLength")
    public int minimumLength;
    @SerializedName("MaximumLength")
    public int maximumLength;
    /**
     * Null when absent or when the value matches none of the names below.
     */
    @SerializedName("FieldId")
    public FieldId fieldId;

    /**
     * Package-private, so PosError can read it only because it shares this package.
     */
    enum FieldId {
        /**
         * Gson maps by these names, not by constant order, so reordering constants is harmless but
         * editing a name changes which value maps where.
         */
        @SerializedName("1")
        EMAIL(R.string.validation_field_email),
        @SerializedName("2")
        FIRST_NAME(R.string.validation_field_first_name), 
        @SerializedName("3")
        LAST_NAME(R.string.validation_field_last_name),
        @SerializedName("4")
        HOME_PHONE(R.string.validation_field_phone),
        @SerializedName("5")
        PASSWORD(R.string.validation_field_password),
        @SerializedName("6")
        OLD_CONTACT(R.string.validation_field_old_contact),
        @SerializedName("7")
        NEW_CONTACT(R.string.validation_field_new_contact),
        /**
         * Constants without an argument use the no-argument constructor and get resource 0.
         */
        @SerializedName("8")
        CONTACT_TYPE,
        @SerializedName("9")
        USER_DATA,
        @SerializedName("10")
        CODE(R.string.validation_field_code),
        @SerializedName("11")
        CONTACT(R.string.validation_field_contact),
        @SerializedName("12")
        FULL_ADDRESS,
        @SerializedName("13")
        COUNTRY,
        @SerializedName("14")
        CITY,
        @SerializedName("15")
        ZIP(R.string.zip_code),
        @SerializedName("16")
        IS_DEFAULT,
        @SerializedName("17")
        OLD_PASSWORD(R.string.validation_field_old_password),
        @SerializedName("18")
        NEW_PASSWORD(R.string.validation_field_new_password),
        @SerializedName("19")
        VOTE,
        @SerializedName("20")
        TITLE,
        @SerializedName("21")
        MESSAGE,
        /**
         * Shares its display-name resource with HOME_PHONE.
         */
        @SerializedName("22")
        PHONE_NUMBER(R.string.validation_field_phone),
        @SerializedName("23")
        ORDER_ID,
        @SerializedName("24")
        STORE_ID,
        @SerializedName("25")
        TENDER_TYPE,
        @SerializedName("26")
        CUSTOMER_ADDRESS_ID,
        @SerializedName("27")
        FEEDBACK_SUBJECT_ID,
        @SerializedName("28")
        ORDER_ITEM_ID,
        @SerializedName("29")
        MENU_ITEM_ID,
        @SerializedName("30")
        QUANTITY,
        @SerializedName("31")
        LATITUDE,
        @SerializedName("32")
        LONGITUDE,
        @SerializedName("33")
        SORT_SELECTOR,
        @SerializedName("34")
        DEVICE_ID,
        @SerializedName("35")
        DEVICE_NAME,
        @SerializedName("36")
        EXTERNAL_PROVIDER,
        @SerializedName("37")
        VERIFY_TOKEN;

        /**
         * Zero is the marker for "no display name"; PosError checks for it before reading the
         * resource.
         */
        private final int nameRes;
        FieldId(int nameRes) {
            this.nameRes = nameRes;
        }

        FieldId() {
            this.nameRes = 0;
        }

        public int getNameRes() {
            return nameRes;
        }
    }
}
