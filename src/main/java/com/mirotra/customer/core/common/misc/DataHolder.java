/*
 * A single instance, reached through DataHolder.Companion.getInstance(), keeps a map guarded by
 * synchronized get and put. Nothing removes entries, so a value stays until its key is overwritten
 * or the process ends.
 */
package com.mirotra.customer.core.common.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of values handed between screens by key, for data too large for an intent.
 */
public final class DataHolder {

    /**
     * Entry point for callers: DataHolder.Companion.getInstance().
     */
    public static final Companion Companion = new Companion();

    private static final DataHolder instance = new DataHolder();

    private final Map<String, Object> values = new HashMap<>();

    private DataHolder() {
    }

    /**
     * Null when nothing is stored under the key.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }

    /**
     * Replaces any earlier value under the key; only String values can be stored through this
     * method.
     */
    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public static final class Companion {

        private Companion() {
        }

        public DataHolder getInstance() {
            return instance;
        }
    }
}
