/*
 * One-shot static guard around the app-settings fetch.
 */
package com.mirotra.customer.core.common;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;

/**
 * Loads the server's app settings once per process, from the first activity that is created.
 */
public final class AppInitializer {
    private static boolean initialized;

    private AppInitializer() {
    }

    /**
     * Repeat calls do nothing. When the settings turn the store-QR mode on, the main screen is
     * started anew so it is built for that mode.
     */
    public static void init(Application app) {
        // The flag is set before the fetch starts, so a call that arrives while the fetch is still
        // running also returns early.
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context can start an activity here because restartMain adds
        // FLAG_ACTIVITY_NEW_TASK.
        AppSettings.fetchSettings(() -> ActivityNavigator.restartMain(app));
    }
}
