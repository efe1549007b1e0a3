/*
 * Holds a string key and a date in final fields; getId returns the key, so pairs that share a key
 * report the same id.
 */
package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.common.models.Identifiable;

import java.util.Date;

public class KeyDatePair implements Identifiable {
    public final String key;
    public final Date date;

    public KeyDatePair(String key, Date date) {
        this.key = key;
        this.date = date;
    }

    @Override public String getId() {
        return key;
    }
}
