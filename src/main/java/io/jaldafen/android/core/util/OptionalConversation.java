/*
 * An immutable holder in which a null value stands for an absent item.
 */
package io.jaldafen.android.core.util;

/**
 * Wraps a value that may be absent (a loaded conversation or message), so a stream can emit "none"
 * as an item; getValue() then returns null.
 */
public final class OptionalConversation<T> {

    private final T value;

    public OptionalConversation(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
