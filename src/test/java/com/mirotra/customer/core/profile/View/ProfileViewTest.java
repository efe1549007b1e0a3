package com.mirotra.customer.core.profile.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/** The Compose profile screen, shown in the main screen the way the drawer shows a screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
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
        ProfileRoutes.Profile data = ProfileRoutes.of(server).profile(customer);
        data.points = 75;
        open();
        assertTrue(ComposeScreen.texts().contains("75"));
        assertTrue(ComposeScreen.texts().contains("Anna Petrova"));
        ComposeScreen.click("qr");
        AppHost.idle();
        assertTrue(ComposeScreen.texts().toString(), ComposeScreen.texts().stream().anyMatch(t -> t.endsWith(" " + data.cardNo)));
    }

    /** PR2: name, e-mail and birthday edited in their sheets, each kept by the server; the name and e-mail rules hold back bad input. */
    @Test
    public void editsNameEmailAndBirthdayInline() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230102", "secret1");
        open();
        ComposeScreen.click("Edit", 0);
        AppHost.idle();
        ComposeScreen.type("First name hint", "B");
        AppHost.idle();
        assertTrue(ComposeScreen.texts().contains("Minimum 2 characters"));
        ComposeScreen.type("First name hint", "Boris");
        ComposeScreen.type("First name hint", "Boris!");
        ComposeScreen.type("First name hint", "x".repeat(51));
        AppHost.idle();
        assertTrue(ComposeScreen.texts().contains("Boris"));
        ComposeScreen.click("Save");
        AppHost.idle();
        assertEquals("Boris", customer.firstName);

        ComposeScreen.click("Edit", 1);
        AppHost.idle();
        ComposeScreen.type("Edit email hint", "anna@example");
        ComposeScreen.click("Save");
        AppHost.idle();
        assertTrue(ComposeScreen.texts().contains("Email not valid"));
        ComposeScreen.type("Edit email hint", "anna@example.com");
        ComposeScreen.click("Save");
        AppHost.idle();
        assertEquals("anna@example.com", ProfileRoutes.of(server).profile(customer).contacts.get(1).value);

        ComposeScreen.click("Edit", 2);
        AppHost.idle();
        ComposeScreen.click("OK");
        AppHost.idle();
        assertNotNull(ProfileRoutes.of(server).profile(customer).birthDate);
        assertFalse(ComposeScreen.texts().contains("Enter birthday"));
    }

    private static void open() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        activity.showFragment(new ProfileFragment(), ScreenType.PROFILE.tag, false);
        AppHost.idle();
    }
}
