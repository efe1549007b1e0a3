/*
 * Each constant pairs a mode with its delay in milliseconds, converted through TimeUnit; for
 * example, FORTY_FIVE_MINUTES holds 45 * 60 * 1000 = 2,700,000 ms. All four constants use
 * MODE_QUICK.
 */
package com.mirotra.customer.core.order.vo;

import java.util.concurrent.TimeUnit;

/**
 * Quick choices for when a takeout order is picked up, as a delay from now. Only choices with
 * mode {@link #MODE_QUICK} are offered in the takeout time list.
 */
public enum TakeoutTime {
    FIFTEEN_MINUTES(TakeoutTime.MODE_QUICK, TimeUnit.MINUTES.toMillis(15)),
    THIRTY_MINUTES(TakeoutTime.MODE_QUICK, TimeUnit.MINUTES.toMillis(30)),
    FORTY_FIVE_MINUTES(TakeoutTime.MODE_QUICK, TimeUnit.MINUTES.toMillis(45)),
    ONE_HOUR(TakeoutTime.MODE_QUICK, TimeUnit.HOURS.toMillis(1));

    /**
     * The constants above refer to it by its qualified name, TakeoutTime.MODE_QUICK, because a
     * simple-name use before this declaration would be an illegal forward reference.
     */
    public static final int MODE_QUICK = 1;

    private final int mode;
    private final long delayAmountMs;

    TakeoutTime(int mode, long delayAmountMs) {
        this.mode = mode;
        this.delayAmountMs = delayAmountMs;
    }

    public int getMode() {
        return mode;
    }

    public long getDelayAmountMs() {
        return delayAmountMs;
    }
}
