/*
 * Each constant carries the server's numeric code, and Companion.fromType turns a code back into a
 * constant by a linear scan over values().
 */
package com.mirotra.customer.core.common.misc;

/**
 * Map provider of a tenant, by the code the server sends in "externalMapType".
 */
public enum ExternalMapType {
    GOOGLE(1),
    YANDEX_FREE(2),
    YANDEX_ENTERPRISE(3);

    public static final Companion Companion = new Companion();

    private final int type;

    ExternalMapType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * An unknown code falls back to Google maps.
         */
        public ExternalMapType fromType(int type) {
            for (ExternalMapType value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            // E.g. fromType(0) and fromType(7) return GOOGLE, just as fromType(1) does.
            return GOOGLE;
        }
    }
}
