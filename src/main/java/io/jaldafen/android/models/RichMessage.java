/*
 * Holds a rich message whose fields are fixed after construction, except the contents of the block
 * rows, which the clear methods edit in place. Each clear matches the items' type string, and rows
 * stay in the list even when they become empty.
 */
package io.jaldafen.android.models;

import java.util.List;

import chat.BlockRow;

/**
 * A block ("rich") message shown as a popup: its rows of blocks, the raw JSON it was read from as
 * text, when it expires (0 = never) and its background colour ("" = default).
 */
public final class RichMessage {

    private final String id;
    private final String text;
    private final List<BlockRow> blockRows;
    private final long expirationTime;
    private final String backgroundColor;

    public RichMessage(String id, String text, List<BlockRow> blockRows, long expirationTime, String backgroundColor) {
        this.id = id;
        this.text = text;
        this.blockRows = blockRows;
        this.expirationTime = expirationTime;
        this.backgroundColor = backgroundColor;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<BlockRow> getBlockRows() {
        return blockRows;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The clear methods drop the blocks of one kind from every row, e.g. when the conversation
     * is reset and the message may no longer be answered.
     */
    public void clearButtons() {
        removeBlocks("button");
    }

    public void clearImages() {
        removeBlocks("image");
    }

    public void clearInputs() {
        removeBlocks("input");
    }

    public void clearQuickReplies() {
        removeBlocks("quick_reply");
    }

    public void clearAttachments() {
        removeBlocks("attachment");
    }

    public void clearLinks() {
        removeBlocks("link");
    }

    /**
     * A null row list is left alone. Otherwise each row's item list is changed in place, so it
     * must support removal, and anyone holding the same list sees the change. Example: a row of
     * [button, link] holds [link] after clearButtons.
     */
    private void removeBlocks(String type) {
        if (blockRows == null) {
            return;
        }
        for (BlockRow row : blockRows) {
            row.getItems().removeIf(item -> type.equals(item.getType()));
        }
    }
}
