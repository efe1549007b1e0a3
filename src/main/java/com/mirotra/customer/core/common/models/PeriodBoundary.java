/*
 * Holds one period boundary as three values fixed by the constructor; getMinutesLeft is the only
 * getter, so the end flag and the date cannot be read back from outside.
 */
package com.mirotra.customer.core.common.models;

import java.util.Date;

/**
 * The nearest start or end of a service period: isEnd is false for a start and true for an end,
 * minutesLeft counts the minutes until it, and date is the boundary itself.
 */
public class PeriodBoundary {
    private final boolean isEnd;
    private final long minutesLeft;
    private final Date date;

    public PeriodBoundary(boolean isEnd, long minutesLeft, Date date) {
        this.isEnd = isEnd;
        this.minutesLeft = minutesLeft;
        this.date = date;
    }

    public long getMinutesLeft() {
        return minutesLeft;
    }
}
