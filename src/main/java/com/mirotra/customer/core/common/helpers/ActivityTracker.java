/*
 * Tracks whether any activity of the app is started by counting lifecycle starts and stops, and
 * turns the count's moves between 0 and 1 into foreground and background events for the listeners.
 * The stop path records the time and sets the background flag. A start or a checkSession call soon
 * after clears that flag again, and syncSession clears it outright. The callbacks share
 * startedCount, wasInBackground and backgroundTime, and only the tracker built last is returned by
 * getInstance.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities through the activity lifecycle callbacks and tells the listeners when
 * the whole app goes to the foreground or to the background. It also remembers whether the app has
 * been in the background since the session was last synced, which the passcode check reads.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Called on every foreground or background transition; an exception from one listener is
     * logged and the remaining listeners still run.
     */
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    /**
     * A stop followed by a start within this many milliseconds is a switch between activities,
     * not a trip to the background.
     */
    private static final long SWITCH_GAP_MS = 200;

    /**
     * Set by each constructor call; getInstance returns null until a tracker has been built.
     */
    private static ActivityTracker instance;

    /**
     * Copy-on-write, so a listener added while events are being sent does not break the loop,
     * which runs over a snapshot.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means the app is in the
     * background.
     */
    private int startedCount;
    /**
     * Starts true, so the first check after a cold start counts as a return from the background.
     */
    private boolean wasInBackground = true;
    /**
     * SystemClock.elapsedRealtime at the last move to the background; zero until then, so gap
     * checks compare against boot time.
     */
    private long backgroundTime;

    public ActivityTracker(Application application) {
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * True when the app has been in the background since the last sync. With didValidateRemote a
     * background spell shorter than the switch gap is not counted.
     */
    public boolean checkSession(boolean didValidateRemote) {
        // Example: the app went to the background at 10,000 ms and the check runs at 10,150 ms, so
        // 150 < 200 clears the flag; at 10,300 ms the flag stays true.
        if (didValidateRemote && SystemClock.elapsedRealtime() - backgroundTime < SWITCH_GAP_MS) {
            wasInBackground = false;
        }
        return wasInBackground;
    }

    /**
     * Marks the current session as seen, so the next check is false until the app goes to the
     * background again.
     */
    public void syncSession() {
        wasInBackground = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pre-increment, so only the start that takes the count from 0 to 1 counts as coming to
        // the foreground.
        if (++startedCount == 1) {
            // A quick stop-then-start undoes the background mark, but the listeners have still
            // received onBackground and now receive onForeground.
            if (SystemClock.elapsedRealtime() - backgroundTime < SWITCH_GAP_MS) {
                wasInBackground = false;
            }
            for (Listener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement, so only the stop that brings the count to 0 marks the background.
        if (--startedCount == 0) {
            // The time is taken before the flag is set, so later start and check calls can measure
            // how long the background lasted.
            backgroundTime = SystemClock.elapsedRealtime();
            wasInBackground = true;
            for (Listener listener : listeners) {
                try {
                    listener.onBackground();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
