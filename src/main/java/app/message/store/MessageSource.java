package app.message.store;

/**
 * Marks a source of stored messages.
 */
public interface MessageSource {
}
