/*
 * Both methods return a new Calendar set to now, in the default zone and locale; getCalendar only
 * delegates to getCurrentCalendar.
 */
package com.mirotra.customer.core.common.services;

import java.util.Calendar;

/**
 * The current time for time pickers, as a calendar in the device's zone.
 */
public class TimeProvider {

    public Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public Calendar getCalendar() {
        return getCurrentCalendar();
    }
}
