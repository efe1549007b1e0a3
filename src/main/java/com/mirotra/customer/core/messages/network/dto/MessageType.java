/*
 * Message types keyed by the numeric codes Gson reads from JSON. Each type carries the same number
 * for filters and a string resource for its display name.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

public enum MessageType {

    @SerializedName("4")
    SYSTEM(4, R.string.message_type_system),

    @SerializedName("5")
    PROMO(5, R.string.message_type_promo),

    @SerializedName("6")
    INFORMATIVE(6, R.string.message_type_informative),

    @SerializedName("15")
    PROMOCODE(15, R.string.message_type_promocode),

    /**
     * The rich variants reuse the display names of PROMO and INFORMATIVE, so each pair shows the
     * same label.
     */
    @SerializedName("17")
    PROMO_RICH(17, R.string.message_type_promo),

    @SerializedName("18")
    INFORMATIVE_RICH(18, R.string.message_type_informative);


    public final int filterValue;

    public final int nameRes;

    MessageType(int filterValue, int nameRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
    }

    public String getCode() {
        return String.valueOf(MessageType.this.filterValue);
    }
}
