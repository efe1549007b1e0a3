/*
 * Carries only the modifier's name, under the JSON key name, because nothing else is needed to
 * list it.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A modifier that can no longer be ordered, kept for display.
 */
public class UnavailableModifierItem {

    @SerializedName("name")
    public String name;

    public UnavailableModifierItem(String name) {
        this.name = name;
    }
}
