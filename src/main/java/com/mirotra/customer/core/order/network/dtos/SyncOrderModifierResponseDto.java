/*
 * The server's quantity and price for one modifier of a synced item, identified by modifierId for
 * equality and hashing like the other Identifiable responses. applySyncResponse reads only the id
 * and quantity.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;

import java.math.BigDecimal;
import java.util.Objects;

public class SyncOrderModifierResponseDto implements Identifiable {

    @SerializedName("modifierId")
    public String modifierId;

    @SerializedName("quantity")
    public Integer quantity;

    /**
     * The JSON "price" lands here as subtotal. The sync step in OrderItem does not copy it.
     */
    @SerializedName("price")
    public BigDecimal subtotal;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Identifiable)) return false;
        // As in the other sync responses, any Identifiable with an equal id, including a null one,
        // compares equal.
        Identifiable that = (Identifiable) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return modifierId != null ? modifierId.hashCode() : 0;
    }

    @Override
    public String getId() {
        return modifierId;
    }
}
