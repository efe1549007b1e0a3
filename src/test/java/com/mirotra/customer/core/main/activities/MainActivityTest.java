/*
 * Starts the main activity against the test server and navigates to every ScreenType in
 * declaration order. It checks that each one becomes the current fragment under its tag, then
 * takes the activity through pause, stop and destroy.
 */
package com.mirotra.customer.core.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.models.ScreenType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.AppHost;
import standin.backend.StandInServer;

/** Starts the launcher on the stand-in server and opens every drawer screen in it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void opensEveryDrawerScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling lets startup work finish before the first navigation.
        AppHost.idle();
        for (ScreenType screen : ScreenType.values()) {
            activity.navigateTo(screen, false);
            AppHost.idle();
            Fragment current = activity.getCurrentFragment();
            // The screen's name is the assertion message, so a failure names the screen that
            // broke.
            assertNotNull(screen.name(), current);
            assertEquals(screen.name(), screen.tag, current.getTag());
        }
        // Tearing down after the loop also destroys the activity with the last screen still shown.
        controller.pause().stop().destroy();
    }
}
