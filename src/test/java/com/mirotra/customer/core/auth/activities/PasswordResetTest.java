/*
 * Walks the password reset flow with SMS login turned off, so a known phone lands on the password
 * login screen and its forgot-password link. openReset goes from the drawer through that link to
 * the reset form. The reset code is read back from the server's record of the SMS and typed in
 * with the new password. One test checks that the new password is stored and then used to sign in.
 * The other checks the form's own checks and a wrong code.
 */
package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.ForgetPasswordFragment;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.ResetPasswordFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** AU4: the login screen's forgot-password link (a build without SMS login), the reset code by SMS, the new password set and used. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // A system property is JVM-wide; it is set before any activity is built, so every test in
        // this class sees SMS login off.
        System.setProperty(AppConfig.SMS_LOGIN_PROPERTY, "false");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the drawer to the reset form, the code sent to the phone. */
    private static ActivityController<AuthActivity> openReset(String phone) throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.enterPhone(phone);
        assertTrue(auth.get().getCurrentFragment() instanceof LoginFragment);
        View forgot = auth.get().findViewById(R.id.forgetPassword_text);
        // The link must be VISIBLE before the click, because performClick would fire on a hidden
        // view too.
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        AppHost.idle();
        assertTrue(auth.get().getCurrentFragment() instanceof ForgetPasswordFragment);
        // The SMS read in each test exists only after this proceed on the forgot-password form.
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().getCurrentFragment() instanceof ResetPasswordFragment);
        return auth;
    }

    private static void fill(AuthActivity activity, String code, String password, String repeated) {
        AuthScreens.type(activity, R.id.confirmation_code_edit, code);
        AuthScreens.type(activity, R.id.password_edit, password);
        AuthScreens.type(activity, R.id.repeat_password_edit, repeated);
    }

    @Test
    public void resetsPasswordAndLogsInWithIt() throws Exception {
        Accounts.Customer customer = server.getAccounts().add("+12025550160", "old-secret", "Anna", "Petrova");
        ActivityController<AuthActivity> auth = openReset("+1 202 555 0160");
        // \D+ strips every non-digit, so an SMS such as "Code: 4821" becomes "4821"; any other
        // digit in the message would end up in the code.
        String code = server.getAccounts().lastSms("+12025550160").replaceAll("\\D+", "");
        fill(auth.get(), code, "new-secret", "new-secret");
        AuthScreens.proceed(auth.get());

        // customer is the server's own record, so its changed password field shows the reset
        // reached the server.
        assertEquals("new-secret", customer.password);
        assertTrue(auth.get().isFinishing());
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
    }

    @Test
    public void formChecksPasswordsAndCode() throws Exception {
        Accounts.Customer customer = server.getAccounts().add("+12025550161", "old-secret", "Ivan", "Petrov");
        ActivityController<AuthActivity> auth = openReset("+1 202 555 0161");
        String code = server.getAccounts().lastSms("+12025550161").replaceAll("\\D+", "");

        // A five-character password is refused with an error on the password layout.
        fill(auth.get(), code, "12345", "12345");
        AuthScreens.proceed(auth.get());
        assertNotNull(AuthScreens.error(auth.get(), R.id.password_edit_layout));

        fill(auth.get(), code, "new-secret", "new-secreT");
        AuthScreens.proceed(auth.get());
        // The passwords differ only in the case of the last letter; this mismatch is reported by a
        // toast, not by a field error.
        assertEquals(auth.get().getString(R.string.passwords_dont_match), ShadowToast.getTextOfLatestToast());
        assertEquals("old-secret", customer.password);

        // A wrong code is refused; after the captcha and the last tries the server asks for a new code.
        String wrong = code.equals("0000") ? "1111" : "0000";
        fill(auth.get(), wrong, "new-secret", "new-secret");
        AuthScreens.proceed(auth.get());
        assertEquals("old-secret", customer.password);
        assertFalse(auth.get().isFinishing());
        assertNull(PosAccountSession.getAccount(Application.getInstance()));
        // Only that some dialog was shown is checked, not which one.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
