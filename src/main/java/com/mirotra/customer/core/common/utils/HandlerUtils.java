/*
 * Static helpers over the application's main-thread handler. The token tags each runnable that is
 * posted and also picks out the runs to cancel, so callers must pass the same token object both
 * times.
 */
package com.mirotra.customer.core.common.utils;

import android.os.SystemClock;

import com.mirotra.customer.core.common.application.Application;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Delayed runs on the main thread grouped by a token: posting again with the same token drops the
 * pending run, so only the last one within the delay happens (a debounce).
 */
public final class HandlerUtils {

    /**
     * Runs work on the app's logic thread.
     */
    public static final Scheduler looperScheduler = AndroidSchedulers.from(Application.logicHandler.getLooper());

    /**
     * Only static members, so the class is never instantiated.
     */
    private HandlerUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis, Object token) {
        // Cancelling first is what lets repeated posts with the same token replace each other;
        // without it, every post would run.
        cancelCallbacks(token);
        // Posting with a token lets removeCallbacksAndMessages find this runnable. The target time
        // is based on uptime, which does not advance during deep sleep.
        Application.uiHandler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancelCallbacks(Object token) {
        // On an Android Handler, a null token removes every pending callback and message.
        Application.uiHandler.removeCallbacksAndMessages(token);
    }
}
