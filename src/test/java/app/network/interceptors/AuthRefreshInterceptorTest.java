package app.network.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** The token refresh: error 401 in errors[] → Account/RefreshToken → the request again with the new token. */
@RunWith(RobolectricTestRunner.class)
public class AuthRefreshInterceptorTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Loads the profile through the app's own ProfileService; the answer, or the error. */
    private static Object loadProfile() throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Both callbacks store their argument, so the result is the response or the error,
        // whichever arrives. AppHost.idle runs the scheduled work so the value is set before get.
        Application.getComponent().getProfileService().getProfile().subscribe(outcome::set, outcome::set);
        AppHost.idle();
        return outcome.get();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndRequestRetried() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+12025550200", "secret1");
        String expired = PosAccountSession.getToken();
        // The server stops accepting the captured token, which starts the 401, refresh and retry
        // path on the next request.
        server.getAccounts().expireAccessTokens(customer);

        Object outcome = loadProfile();
        assertTrue(String.valueOf(outcome), outcome instanceof GetProfileResponse);
        assertEquals(customer.id, ((GetProfileResponse) outcome).result.customerId);
        assertNotEquals(expired, PosAccountSession.getToken());
        // The new token must be one the server maps back to the same customer, not just a
        // different string.
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
    }

    @Test
    public void endedSessionAnswersNotLoggedIn() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+12025550201", "secret1");
        server.getAccounts().endTokens(customer);

        Object outcome = loadProfile();
        assertTrue(String.valueOf(outcome), outcome instanceof PosErrorContainer);
        assertTrue(((PosErrorContainer) outcome).hasError(ApiErrorCode.USER_NOT_LOGGED_IN));
        // After the failed refresh, the server does not know the token the device holds.
        assertNull(server.getAccounts().customerForToken(PosAccountSession.getToken()));
    }
}
