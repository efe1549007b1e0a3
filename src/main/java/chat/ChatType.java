/*
 * Maps each conversation type to the lowercase string the server uses; getValue returns that
 * string, which differs from the constant's name.
 */
package chat;

/**
 * Type of a conversation as the server names it in "type".
 */
public enum ChatType {
    CHAT("chat"),
    ROUTING_BOT("routing_bot"),
    LEAD_BOT("lead_bot"),
    BLOCK_POPUP_SMALL("block_popup_small");

    private final String value;

    ChatType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
