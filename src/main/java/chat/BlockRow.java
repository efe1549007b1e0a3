/*
 * Immutable wrapper around a list of BlockItem; the list is stored as passed, not copied.
 */
package chat;

import java.util.List;

/**
 * One row of blocks of a rich message, in display order.
 */
public final class BlockRow {

    private final List<BlockItem> items;

    public BlockRow(List<BlockItem> items) {
        this.items = items;
    }

    public List<BlockItem> getItems() {
        return items;
    }
}
