/*
 * Checks that CarrotAnalytics sends a customer profile to the ChatServer that StandInServer
 * exposes. An updateProfile with a hash that doesn't match leaves the device's first chat user in
 * place, but the profile's four properties still reach it. An authorizeProfile with the hash
 * ChatServer.userHash builds from the auth key and the customer id switches the user to
 * customer-c-7. The chat work finishes outside the test's own calls, so each step is awaited with
 * waitFor, which polls while draining the main looper.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.backend.StandInData;
import standin.backend.StandInServer;
import standin.chat.ChatServer;
import start.AppHost;

/** The signed-in customer's profile goes to the chat: the user signs in with its hash, properties under their own keys. */
@RunWith(RobolectricTestRunner.class)
public class CarrotAnalyticsTest {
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
    public void profileSignsTheChatUserInWithItsProperties() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ChatServer chat = server.getChatServer();
        // Starting MainActivity creates the first chat user. Its id is kept to show later that the
        // wrong hash does not replace it.
        waitFor(() -> chat.users().size() == 1);
        String device = chat.users().get(0);

        // A wrong hash leaves the device's own chat user; the properties still reach it.
        CarrotAnalytics.Companion.updateProfile(profile("c-7", "not-the-hash"));
        waitFor(() -> chat.propertiesOf(device).size() == 4);
        assertEquals(device, chat.users().get(0));

        CarrotAnalytics.Companion.authorizeProfile(profile("c-7", ChatServer.userHash(StandInData.CHAT_USER_AUTH_KEY, "c-7")));
        // Waits for both the new user id and its name. The assertions below then read properties
        // that have already reached that user.
        waitFor(() -> chat.users().get(0).equals("customer-c-7") && "Anna".equals(chat.propertiesOf("customer-c-7").get("$name")));
        Map<String, String> properties = chat.propertiesOf("customer-c-7");
        assertEquals("c-7", properties.get("$user_id"));
        assertEquals("3", properties.get("birth_month"));
        assertEquals("14", properties.get("birth_day"));
        // Rules out the name landing under a doubled $ prefix; on failure the message prints every
        // property.
        assertTrue(properties.toString(), !properties.containsKey("$$name"));
    }

    private static ProfileDto profile(String customerId, String hash) {
        ProfileDto profile = new ProfileDto();
        profile.customerId = customerId;
        profile.firstName = "Anna";
        // GregorianCalendar counts months from 0, so month 2 is March. The expected properties are
        // therefore birth_month 3 and birth_day 14.
        profile.birthDate = new GregorianCalendar(1990, 2, 14).getTime();
        profile.zaldaRaUserIdHash = hash;
        return profile;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 25 ms between tries, about 5 seconds in all. Each round runs
        // the main looper's queued tasks so callbacks posted there can complete.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One last drain and check, so a condition that became true during the final sleep still
        // passes.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
