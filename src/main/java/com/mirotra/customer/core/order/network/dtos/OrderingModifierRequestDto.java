/*
 * Gson-mapped modifier choice for an order item. Only modifierId and quantity define identity:
 * equals, hashCode and compareTo ignore related, name and qty, so two choices that differ only in
 * those fields count as the same in sorted or hashed collections. copy gives a separate object
 * that can be edited without touching the original.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A modifier chosen for an order item and its quantity; equality and ordering use the modifier id
 * and quantity.
 */
public class OrderingModifierRequestDto implements Comparable<OrderingModifierRequestDto> {

    @SerializedName("modifierId")
    public String modifierId;

    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("related")
    public boolean related;

    @SerializedName("name")
    public String name;

    @SerializedName("qty")
    public int qty;

    public OrderingModifierRequestDto(String modifierId, Integer quantity) {
        this.modifierId = modifierId;
        this.quantity = quantity;
    }

    /**
     * Copies the fields the constructor does not take as well, so the copy also carries related,
     * name and qty.
     */
    public OrderingModifierRequestDto copy() {
        OrderingModifierRequestDto copy = new OrderingModifierRequestDto(modifierId, quantity);
        copy.related = related;
        copy.name = name;
        copy.qty = qty;
        return copy;
    }

    @Override
    public int compareTo(OrderingModifierRequestDto o) {
        // A null modifierId sorts before any non-null one; two nulls tie, and the result then
        // comes from the quantities.
        int result = modifierId == null ? (o.modifierId == null ? 0 : -1)
                : (o.modifierId == null ? 1 : modifierId.compareTo(o.modifierId));
        if (result != 0) return result;
        // A null quantity counts as 0; for example, quantities 2 and null give Integer.compare(2,
        // 0) = 1.
        int q1 = quantity != null ? quantity : 0;
        int q2 = o.quantity != null ? o.quantity : 0;
        return Integer.compare(q1, q2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderingModifierRequestDto that = (OrderingModifierRequestDto) o;

        if (modifierId != null ? !modifierId.equals(that.modifierId) : that.modifierId != null) return false;
        return quantity != null ? quantity.equals(that.quantity) : that.quantity == null;
    }

    @Override
    public int hashCode() {
        int result = modifierId != null ? modifierId.hashCode() : 0;
        result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
        return result;
    }
}
