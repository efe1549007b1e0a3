/*
 * A null-safe emptiness test; whitespace counts as content, so " " is not empty.
 */
package io.jaldafen.android.core.util;

/**
 * String checks of the SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
