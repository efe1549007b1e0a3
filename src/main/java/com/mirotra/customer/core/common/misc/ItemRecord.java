/*
 * Mutable holder for an item's name, description, quantity and limit, with a final
 * Action1<DialogInterface> kept under the name category.
 */
package com.mirotra.customer.core.common.misc;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * Item entry with a name, count and limit, tied to an Action1 stored as its category.
 */
public class ItemRecord {
    private final String name;
    private final Action1<DialogInterface> category;
    private String description;
    private int quantity;
    /**
     * Zero until setLimit is called; neither constructor sets it.
     */
    private int limit;

    public ItemRecord(String name, String description, int quantity, Action1<DialogInterface> modifierGroup) {
        this.name = name;
        this.description = description;
        this.quantity = quantity;
        this.category = modifierGroup;
    }

    /**
     * Leaves description null and quantity 0.
     */
    public ItemRecord(String name, Action1<DialogInterface> modifierGroup) {
        this.name = name;
        this.category = modifierGroup;
    }

    public Action1<DialogInterface> getCategory() {
        return category;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLimit(int maxLevel) {
        this.limit = maxLevel;
    }

    public int getLimit() {
        return limit;
    }
}
