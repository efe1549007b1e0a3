/*
 * Covers sign-in through an external provider token the server has no account for. externalSignIn
 * opens the auth screen from the drawer, hands the token to the presenter and requires the phone
 * form to appear. The tests then type a phone and check either a new account signed in with the
 * session token, or a phone error with no stored account. A third test follows the privacy and
 * terms links into a web page and back. One server serves every test in the class: it is started
 * once before them and stopped after.
 */
package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.AuthFragment;
import com.mirotra.customer.core.auth.fragments.PhoneEnterFormFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.legal.fragments.ShowWebFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** AU5: an external sign-in the server does not know asks for the phone, which is then confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLoginPhoneTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The external provider's token goes to the server, which has no account for it yet. */
    private static ActivityController<AuthActivity> externalSignIn(String verifyToken) throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(AuthScreens.startMain());
        // The token goes straight to the presenter's requestPasswordReset with null as the first
        // argument, without any provider screen in between.
        auth.get().getPresenter().requestPasswordReset(null, verifyToken);
        AppHost.idle();
        assertTrue(auth.get().getCurrentFragment() instanceof PhoneEnterFormFragment);
        return auth;
    }

    @Test
    public void confirmsPhoneAndSignsIn() throws Exception {
        ActivityController<AuthActivity> auth = externalSignIn("provider-token-1");
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "+1 202 555 0170");
        AuthScreens.proceed(auth.get());

        // The phone was typed with spaces, but the account is looked up by the digits-only form
        // with a leading plus.
        Accounts.Customer customer = server.getAccounts().byPhone("+12025550170");
        assertNotNull(customer);
        // Matching customerForToken shows the token the app kept belongs to the account just
        // created, not merely that some token was stored.
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
        assertNotNull(auth.get().getSupportFragmentManager().findFragmentByTag("VerifyContactFragment"));
    }

    @Test
    public void unparsablePhoneIsRefused() throws Exception {
        ActivityController<AuthActivity> auth = externalSignIn("provider-token-2");
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "1");
        AuthScreens.proceed(auth.get());
        // Here the error is read from the EditText itself, while SignInTest reads the phone error
        // from the input layout.
        assertEquals(auth.get().getString(R.string.phone_not_valid),
                ((TextView) auth.get().findViewById(R.id.home_phone_edit)).getError().toString());
        assertNull(PosAccountSession.getAccount(Application.getInstance()));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(AuthScreens.startMain());
        TextView privacy = auth.get().findViewById(R.id.auth_privacy_policy);
        assertEquals(auth.get().getString(R.string.legal_privacy_policy_title), privacy.getText().toString());
        privacy.performClick();
        AppHost.idle();
        assertTrue(auth.get().getCurrentFragment() instanceof ShowWebFragment);
        // The WebView's last loaded URL must equal the configured privacy policy URL exactly.
        assertEquals(Application.getComponent().getLegalConfig().getPrivacyPolicyUrl(),
                shadowOf((WebView) auth.get().getCurrentFragment().getView()).getLastLoadedUrl());

        // Back pops the web page and returns to AuthFragment, which must be showing again for the
        // terms link to be found.
        auth.get().onBackPressed();
        AppHost.idle();
        assertTrue(auth.get().getCurrentFragment() instanceof AuthFragment);
        auth.get().findViewById(R.id.auth_terms_service).performClick();
        AppHost.idle();
        assertEquals(Application.getComponent().getLegalConfig().getTermsOfServiceUrl(),
                shadowOf((WebView) auth.get().getCurrentFragment().getView()).getLastLoadedUrl());
    }
}
