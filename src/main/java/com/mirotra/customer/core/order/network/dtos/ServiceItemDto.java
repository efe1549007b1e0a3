/*
 * A Gson-mapped service charge or promo line on an order, with a display name drawn from Android
 * string resources. equals and hashCode identify an entry by id and type only. equalsWithAmount
 * additionally requires the amount to match.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;

public class ServiceItemDto {

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("type")
    public ServiceItemType type;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("name")
    public String name;

    /**
     * Delivery always shows its resource label and ignores the server name. Other types prefer a
     * non-empty server name and fall back to the type's label. A null type falls back to the
     * generic unknown label.
     */
    public String getDisplayName(Context context) {
        if (type == null) {
            //todo: check is it possible
            return TextUtils.isEmpty(name) ? context.getString(R.string.service_type_unknown) : name;
        }
        if (type == ServiceItemType.DELIVERY) {
            return context.getString(type.nameRes);
        }
        return TextUtils.isEmpty(name) ? context.getString(type.nameRes) : name;
    }

    public boolean equalsWithAmount(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceItemDto that = (ServiceItemDto) o;

        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        // BigDecimal.equals is scale-sensitive, so amounts of 2.5 and 2.50 make the entries
        // differ.
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        return type == that.type;

    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceItemDto that = (ServiceItemDto) o;

        // The amount is left out on purpose, so the same service item with a changed amount still
        // counts as the same entry in collections.
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    /**
     * The JSON values "1" and "2" map to these constants. Each constant carries the string
     * resource id that getDisplayName shows.
     */
    public enum ServiceItemType {
        @SerializedName("1")
        DELIVERY(R.string.service_type_delivery),

        @SerializedName("2")
        PROMO_ITEM(R.string.service_type_promoItem);

        public final int nameRes;

        ServiceItemType(int nameRes) {
            this.nameRes = nameRes;
        }
    }
}
