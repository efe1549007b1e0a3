/*
 * A mutable holder for one category section's name and list positions. Nothing here checks that
 * startPosition is not after endPosition.
 */
package com.mirotra.customer.core.store.entity;

/**
 * One menu category section in the flat item list: its name, the list position of its header and
 * the range of rows it covers (endPosition exclusive).
 */
public class CategoryPositionValue {

    public String name;

    public int position;

    public int startPosition;

    public int endPosition;

    /**
     * The arguments are stored as given, and the positions are not checked against each other.
     */
    public CategoryPositionValue(String name, int position, int startPosition, int endPosition) {
        this.name = name;
        this.position = position;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}
