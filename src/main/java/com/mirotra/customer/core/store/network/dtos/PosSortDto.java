/*
 * Sort order sent with a list request. equals and hashCode use both fields, so two sorts on the
 * same selector but in opposite directions are different.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Sort order of a filtered list request: the selector to sort by and the direction.
 */
public class PosSortDto {

    @SerializedName("selector")
    public String selector;

    @SerializedName("isDescending")
    public boolean isDescending;

    public PosSortDto(String selector, boolean isDescending) {
        this.selector = selector;
        this.isDescending = isDescending;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosSortDto that = (PosSortDto) o;

        if (isDescending != that.isDescending) return false;
        return selector != null ? selector.equals(that.selector) : that.selector == null;
    }

    @Override
    public int hashCode() {
        int result = selector != null ? selector.hashCode() : 0;
        // Descending adds 1 to the hash, so ("name", true) hashes exactly one more than ("name",
        // false).
        result = 31 * result + (isDescending ? 1 : 0);
        return result;
    }
}
