/*
 * Checks that a signed-in app with a passcode locks after staying in the background longer than
 * its auto-lock interval. setPasscode stores the hash and a fifteen-minute interval in
 * PasscodeManager's static fields and saves them. lockAfterInterval stops MainActivity, moves both
 * clocks sixteen minutes forward and brings the activity back, expecting one PinView in the
 * passcode container. The PIN pad is driven by finding its buttons by their text and clicking
 * them.
 */
package com.mirotra.customer.core.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.activities.AuthScreens;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.pin.ui.PinView;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppHost;
import standin.backend.StandInServer;

/** AU7: after the auto-lock interval in the background, the launcher comes back behind the PIN pad. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The passcode as the passcode settings keep it in PasscodeManager: salt + code + salt, hashed. */
    private static void setPasscode(String code) {
        AppHost.hashPasscode(code);
        // Fifteen minutes is one minute less than the sixteen that lockAfterInterval lets pass, so
        // the lock must trigger.
        PasscodeManager.autoLockInterval = PasscodeManager.AutoLockInterval.FIFTEEN_MINUTES.msValue;
        PasscodeManager.save();
    }

    /** Signed in with a passcode, the launcher goes to the background for longer than the interval and back. */
    private static PinView lockAfterInterval(ActivityController<MainActivity> main) throws Exception {
        main.pause().stop();
        // 16 minutes pass: the host's clock and the pause time the app stamped on the real clock.
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        // lastPauseTime was stamped from the real clock, which idling does not move, so it is
        // pushed back by the same sixteen minutes. Example: a pause at T now reads T - 960000 ms,
        // more than the 900000 ms interval ago.
        PasscodeManager.lastPauseTime -= TimeUnit.MINUTES.toMillis(16);
        main.restart().start().resume();
        AppHost.idle();
        ViewGroup container = main.get().findViewById(R.id.nav_passcodeContainer);
        // Exactly one child is expected, and it is the PinView returned below.
        assertEquals(1, container.getChildCount());
        assertTrue(PasscodeManager.appLocked);
        return (PinView) container.getChildAt(0);
    }

    private static void enter(View view, String code) {
        for (char digit : code.toCharArray())
            click(view, String.valueOf(digit));
        // After the digits, 300 ms of main-looper time pass, so delayed handling of the last digit
        // runs before the checks.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static boolean click(View view, String text) {
        // Only a TextView with exactly this text and a click listener is clicked, so labels with
        // the same text are passed over. Children are searched depth-first and the first match
        // wins; the return value tells whether any button was found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void unlocksWithPasscodeOnly() throws Exception {
        AppHost.signIn(server, "+12025550190", "secret1");
        setPasscode("2580");
        ActivityController<MainActivity> main = AuthScreens.startMain();
        PinView pin = lockAfterInterval(main);

        // A wrong code keeps the app locked and the pad visible.
        enter(pin, "1234");
        assertTrue(PasscodeManager.appLocked);
        assertEquals(View.VISIBLE, pin.getVisibility());

        enter(pin, "2580");
        assertFalse(PasscodeManager.appLocked);
        assertEquals(View.GONE, pin.getVisibility());
        assertTrue(PosAccountSession.isLoggedIn());
    }

    @Test
    public void logoutButtonEndsSession() throws Exception {
        // Only this test starts the work manager, and it does so before signing in.
        AppHost.startWorkManager();
        AppHost.signIn(server, "+12025550191", "secret1");
        // The token is kept so the server can be asked afterwards whether it still knows it.
        String token = PosAccountSession.getToken();
        setPasscode("2580");
        ActivityController<MainActivity> main = AuthScreens.startMain();
        PinView pin = lockAfterInterval(main);

        assertTrue(click(pin, main.get().getString(R.string.passcode_logout)));
        AppHost.idle();
        assertNull(PosAccountSession.getAccount(Application.getInstance()));
        assertNull(server.getAccounts().customerForToken(token));
        // Logout leaves the passcode hash as an empty string, not null.
        assertEquals("", PasscodeManager.passcodeHash);
        // The new MainActivity start is recorded on the application, not on the locked activity.
        Intent restart = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
