/*
 * Walks the passcode flow from the profile's passcode row through three PasscodeActivty instances
 * built from the same intent: setting a code, changing it, then picking auto-lock and switching
 * the lock off. The submit helper fills both fields of the current SetPasscodeFragment and calls
 * submitPasscode directly. It returns the error text so that rejected entries can be told apart.
 * All checked state sits in PasscodeManager's static fields, which carry over from one activity
 * instance to the next within the test.
 */
package com.mirotra.customer.core.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;
import com.mirotra.customer.core.profile.fragments.SetPasscodeFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import start.AppHost;
import standin.backend.StandInServer;

/** PR5: the passcode set from the profile (four digits, entered twice), then needed, changed with the old one, auto-lock chosen, turned off. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeActivtyTest {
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
    public void setsChangesAndTurnsOffPasscode() throws Exception {
        AppHost.signIn(server, "+15551230201", "secret1");
        Intent intent = ProfileScreens.clickProfileRow("Configure passcode");
        assertEquals(PasscodeActivty.class.getName(), intent.getComponent().getClassName());
        PasscodeActivty activity = Robolectric.buildActivity(PasscodeActivty.class, intent).setup().get();
        AppHost.idle();

        // A code with a letter and a three-digit code must each produce some error, though only
        // the mismatch message is compared by text.
        assertNotNull(submit(activity, "12a4", "1234"));
        assertNotNull(submit(activity, "123", "123"));
        assertEquals(activity.getString(R.string.passcodes_dont_match), submit(activity, "1234", "1243"));
        // After three rejected attempts no hash has been stored.
        assertTrue(PasscodeManager.passcodeHash.isEmpty());
        assertNull(submit(activity, "1234", "1234"));
        assertTrue(PasscodeManager.verifyPasscode("1234"));
        assertFalse(PasscodeManager.verifyPasscode("4321"));
        // Once set, a pause longer than the auto-lock interval asks for it.
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 2 * PasscodeManager.autoLockInterval;
        assertTrue(Application.hasValidSession());

        // Now that a code exists, a new activity from the same intent opens the configure screen,
        // which has the change row.
        activity = Robolectric.buildActivity(PasscodeActivty.class, intent).setup().get();
        AppHost.idle();
        Fragment configureScreen = activity.getCurrentFragment();
        View configure = configureScreen.requireView();
        configure.findViewById(R.id.passcode_changeRow).performClick();
        AppHost.idle();
        EditText old = activity.getCurrentFragment().requireView().findViewById(R.id.passcode_edit);
        // A wrong old code is cleared from the field rather than accepted.
        old.setText("0000");
        assertEquals("", old.getText().toString());
        // The right old code moves on to the set screen, which is the fragment submit then casts
        // and fills.
        old.setText("1234");
        AppHost.idle();
        assertNull(submit(activity, "5678", "5678"));
        assertTrue(PasscodeManager.verifyPasscode("5678"));

        activity = Robolectric.buildActivity(PasscodeActivty.class, intent).setup().get();
        AppHost.idle();
        configureScreen = activity.getCurrentFragment();
        configure = configureScreen.requireView();

        // The auto-lock popup is not in the fragment's view tree, so it is read from the
        // fragment's field by reflection.
        configure.findViewById(R.id.passcode_autolockRow).performClick();
        PopupMenu menu = ReflectionHelpers.getField(configureScreen, "autolockMenu");
        ((MenuItemImpl) menu.getMenu().getItem(3)).invoke();
        // Menu item index 3 is the one that sets the one-hour interval.
        assertEquals(PasscodeManager.AutoLockInterval.ONE_HOUR.msValue, PasscodeManager.autoLockInterval);
        ((SwitchCompat) configure.findViewById(R.id.passcode_lockSwitch)).setChecked(false);
        // Unchecking the lock switch clears the stored hash, and the session is then no longer
        // valid.
        assertTrue(PasscodeManager.passcodeHash.isEmpty());
        assertFalse(Application.hasValidSession());
    }

    /** Types both entries into the set screen and presses its submit button; answers the error shown, or null. */
    private static String submit(PasscodeActivty activity, String passcode, String repeat) throws Exception {
        SetPasscodeFragment fragment = (SetPasscodeFragment) activity.getCurrentFragment();
        EditText first = fragment.requireView().findViewById(R.id.passcode_edit);
        EditText second = fragment.requireView().findViewById(R.id.passcode_repeatEdit);
        first.setText(passcode);
        second.setText(repeat);
        // Errors left from the previous attempt are cleared, so the read below sees only this
        // attempt's error.
        first.setError(null);
        second.setError(null);
        fragment.submitPasscode();
        AppHost.idle();
        // The first field's error wins; the repeat field's error is returned only when the first
        // field has none.
        CharSequence error = first.getError() != null ? first.getError() : second.getError();
        return error == null ? null : error.toString();
    }
}
