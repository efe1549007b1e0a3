/*
 * Built either from an OrderItem or directly from a name, quantity and image; every constructor
 * chains to the three-argument one, so those three fields are always set.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;

/**
 * An item removed from the cart because it, or some of its modifiers, can no longer be ordered.
 */
public class UnavailableOrderItem {

    @SerializedName("name")
    public String name;

    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("commonModifiers")
    public List<UnavailableModifierItem> commonModifiers;

    @SerializedName("relatedModifiers")
    public List<UnavailableModifierItem> relatedModifiers;

    public UnavailableOrderItem(OrderItem orderItem) {
        this(orderItem.name, orderItem.quantity, orderItem.image);
    }

    public UnavailableOrderItem(String name, Integer quantity, ImageDto image) {
        this.name = name;
        this.quantity = quantity;
        this.image = image;
    }

    /**
     * The given modifiers go into relatedModifiers; no constructor sets commonModifiers, which is
     * filled only by Gson or by direct assignment.
     */
    public UnavailableOrderItem(String name, Integer quantity, ImageDto image, List<UnavailableModifierItem> unavailableModifiers) {
        this(name, quantity, image);
        this.relatedModifiers = unavailableModifiers;
    }
}
