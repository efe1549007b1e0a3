/*
 * Tests the Compose profile screen through ComposeScreen. Each test signs in its own customer on a
 * server shared by the class, opens the screen through ProfileScreens, acts by visible text, and
 * checks what the server then holds. An AppHost.idle call follows every action so that
 * recomposition and server calls finish before the next lookup. Confirmation dialogs are not
 * Compose content, so they are reached through ShadowDialog. Tests that use sheets run with the
 * h1600dp qualifier.
 */
package com.mirotra.customer.core.profile.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.application.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/** The Compose profile screen, opened in the main screen from the name row of the drawer's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
    /**
     * Shared by the class; each test uses its own phone number, so the customers don't collide.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** PR1: points, the card's QR dialog and the details. */
    @Test
    public void showsPointsCardAndDetails() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230101", "secret1");
        // The profile object is held by the server, so setting points before the screen opens is
        // enough for the screen to show them.
        ProfileRoutes.Profile data = ProfileRoutes.of(server).profile(customer);
        data.points = 75;
        MainActivity activity = open();
        assertTrue(ComposeScreen.texts().contains("75"));
        assertTrue(ComposeScreen.texts().contains("Anna Petrova"));
        ComposeScreen.click("qr");
        AppHost.idle();
        // The QR dialog shows the card number as the last word of some text, after a space.
        assertTrue(ComposeScreen.texts().toString(), ComposeScreen.texts().stream().anyMatch(t -> t.endsWith(" " + data.cardNo)));
        // Index 0 clicks the first "back" match in window order; the activity finishing shows the
        // profile was left.
        ComposeScreen.click("back", 0);
        AppHost.idle();
        assertTrue(activity.isFinishing());
    }

    /** PR2: name, e-mail and birthday edited in their sheets, each kept by the server; the name and e-mail rules hold back bad input. */
    @Test
    public void editsNameEmailAndBirthdayInline() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230102", "secret1");
        open();
        // The Edit entries are used in order: 0 for the name, 1 for the e-mail, 2 for the
        // birthday.
        ComposeScreen.click("Edit", 0);
        AppHost.idle();
        ComposeScreen.type("First name hint", "B");
        AppHost.idle();
        // A single character gets the minimum-length message.
        assertTrue(ComposeScreen.texts().contains("Minimum 2 characters"));
        ComposeScreen.type("First name hint", "Boris");
        // "Boris!" and then 51 characters are both held back, so the field still shows "Boris", as
        // the check below confirms.
        ComposeScreen.type("First name hint", "Boris!");
        ComposeScreen.type("First name hint", "x".repeat(51));
        AppHost.idle();
        assertTrue(ComposeScreen.texts().contains("Boris"));
        ComposeScreen.click("Save");
        AppHost.idle();
        // The server updates the customer object itself, so it can be read directly.
        assertEquals("Boris", customer.firstName);

        ComposeScreen.click("Edit", 1);
        AppHost.idle();
        // No dot after the domain, so Save shows the invalid-e-mail message and sends nothing.
        ComposeScreen.type("Edit email hint", "anna@example");
        ComposeScreen.click("Save");
        AppHost.idle();
        assertTrue(ComposeScreen.texts().contains("Email not valid"));
        ComposeScreen.type("Edit email hint", "anna@example.com");
        ComposeScreen.click("Save");
        AppHost.idle();
        // The edited e-mail is the profile's second contact.
        assertEquals("anna@example.com", ProfileRoutes.of(server).profile(customer).contacts.get(1).value);

        ComposeScreen.click("Edit", 2);
        AppHost.idle();
        // OK accepts the date the picker already shows; only a non-null birth date is checked.
        ComposeScreen.click("OK");
        AppHost.idle();
        assertNotNull(ProfileRoutes.of(server).profile(customer).birthDate);
        assertFalse(ComposeScreen.texts().contains("Enter birthday"));
    }

    /** PY4: the saved card shown in the profile is removed after the confirmation. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void removesSavedCard() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230104", "secret1");
        PaymentRoutes.of(server).addBinding(customer.id, "store-1", "411111******1111");
        open();
        assertTrue(ComposeScreen.texts().toString(), ComposeScreen.texts().contains("411111******1111"));
        // The card's remove control is taken to be the last clickable node that has no text.
        ComposeScreen.clickUnlabelled();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The confirmed removal leaves the customer with no card bindings on the server.
        assertTrue(PaymentRoutes.of(server).maskedPans(customer.id).isEmpty());
    }

    /** AU6: logout from the settings sheet, after the confirmation, ends the session on the device and the server. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void logsOutFromSettingsSheet() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230105", "secret1");
        // Logout removes the push token through WorkManager, so it has to be running.
        AppHost.startWorkManager();
        open();
        ComposeScreen.click("Profile settings");
        AppHost.idle();
        ComposeScreen.click("Logout");
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(PosAccountSession.isLoggedIn());
        // A null push token shows the session also ended on the server.
        assertNull(server.getAccounts().pushToken(customer));
    }

    /** PR6: the settings sheet deletes the account after the confirmation, and the app is logged out. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void deletesAccountFromSettingsSheet() throws Exception {
        AppHost.signIn(server, "+15551230103", "secret1");
        // Logout hands the push token removal to WorkManager, which the device starts with the app.
        WorkManager.initialize(Application.getInstance(), new Configuration.Builder().setExecutor(Runnable::run).build());
        // Opened only after WorkManager is set up, because the deletion ends in a logout.
        open();
        ComposeScreen.click("Profile settings");
        AppHost.idle();
        ComposeScreen.click("Delete account");
        AppHost.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog builder puts its action (its "neutral" button) on the platform positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The server no longer knows the phone number.
        assertNull(server.getAccounts().byPhone("+15551230103"));
        assertFalse(PosAccountSession.isLoggedIn());
    }

    private static MainActivity open() throws Exception {
        // The display name is used to find the name row that opens the profile.
        return ProfileScreens.openComposeProfile("Anna Petrova");
    }
}
