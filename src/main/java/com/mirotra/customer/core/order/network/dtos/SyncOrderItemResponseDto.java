/*
 * The server's recalculated state of one order item after a sync. OrderItem.applySyncResponse
 * matches it to the local item by itemId, then copies its note, quantity, prices and modifier
 * quantities. Equality uses only the id.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class SyncOrderItemResponseDto implements Identifiable {

    @SerializedName("orderItemId")
    public String itemId;

    @SerializedName("menuItemId")
    public String menuItemId;

    @SerializedName("note")
    public String note;

    @SerializedName("relatedModifiers")
    public List<SyncOrderModifierResponseDto> relatedModifiers;

    @SerializedName("commonModifiers")
    public List<SyncOrderModifierResponseDto> commonModifiers;

    @SerializedName("basePrice")
    public BigDecimal basePrice;

    /**
     * The JSON "price" and "totalPrice" land in subtotal and subtotalMultiplied. OrderItem copies
     * them back into its own price and totalPrice.
     */
    @SerializedName("price")
    public BigDecimal subtotal;

    @SerializedName("totalPrice")
    public BigDecimal subtotalMultiplied;

    @SerializedName("quantity")
    public Integer quantity;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Identifiable with the same id counts as equal, whatever its class. Two objects whose
        // ids are both null are equal too.
        if (!(o instanceof Identifiable)) return false;
        Identifiable that = (Identifiable) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // The hash uses only itemId, matching equals within this class, with 0 for a null id.
        return itemId != null ? itemId.hashCode() : 0;
    }

    @Override
    public String getId() {
        return itemId;
    }
}
