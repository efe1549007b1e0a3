/*
 * Gson target with value equality over name, qty and price.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Display data of a common modifier on a past order item: name, quantity and price.
 */
public class CommonModifiersInfoDto {

    @SerializedName("name")
    public String name;

    @SerializedName("qty")
    public int qty;

    @SerializedName("price")
    public BigDecimal price;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommonModifiersInfoDto that = (CommonModifiersInfoDto) o;

        if (qty != that.qty) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 count as different
        // here.
        return price != null ? price.equals(that.price) : that.price == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with 31 as the multiplier, so equal objects hash
        // equally.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + qty;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        return result;
    }
}
