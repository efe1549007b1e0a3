/*
 * Holds an on/off flag together with a millisecond timestamp and a creation date. The constructor
 * stores all three values exactly as given, without checking or changing them.
 */
package com.mirotra.customer.core.common.models;

import java.util.Date;

public class TimedFlag {

    private final boolean enabled;
    private final long timestampMillis;
    private final Date createdAt;

    public TimedFlag(boolean enabled, long timestampMillis, Date createdAt) {
        this.enabled = enabled;
        this.timestampMillis = timestampMillis;
        this.createdAt = createdAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
