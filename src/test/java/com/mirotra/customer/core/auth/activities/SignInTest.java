/*
 * Covers the phone step and the login step with SMS login turned on. A new phone goes to
 * registration, and a known phone goes to LoginFragment. There, either the password or the SMS
 * code finishes the auth screen with a stored session. logsInWithPassword also brings the stopped
 * main activity back and reads the drawer, which must then offer Logout and the profile. Each test
 * adds its account to the shared server under its own phone, so tests do not see each other's
 * customers.
 */
package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.AuthFragment;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config.AppConfig;
import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** AU1 and AU2: from the drawer's Sign-in row to a stored account and the drawer's Sign-out row. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // Unlike PasswordResetTest, SMS login is on; the property is JVM-wide and is set before
        // any activity is built in this class.
        System.setProperty(AppConfig.SMS_LOGIN_PROPERTY, "true");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phoneOfNewCustomerOpensRegistration() throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.enterPhone("+1 202 555 0188");
        assertTrue(auth.get().getCurrentFragment() instanceof RegisterFragment);
    }

    @Test
    public void logsInWithPassword() throws Exception {
        Accounts.Customer customer = server.getAccounts().add("+12025550143", "secret1", "Anna", "Petrova");
        // The steps of enterPhone are done by hand here so the main controller stays in reach for
        // the drawer check at the end.
        ActivityController<MainActivity> main = AuthScreens.startMain();
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(main);
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "+1 202 555 0143");
        auth.get().findViewById(R.id.auth_privacy_policy_checkbox).performClick();
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().getCurrentFragment() instanceof LoginFragment);

        AuthScreens.type(auth.get(), R.id.password_edit, "secret1");
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().isFinishing());
        // The result code is read from the auth activity's own shadow after it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(auth.get()).getResultCode());
        // The stored account's name is the phone in digits-only form.
        assertEquals("+12025550143", PosAccountSession.getAccount(Application.getInstance()).name);
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
        // profile_data is read with an empty default, so a missing entry fails the contains check
        // instead of throwing.
        assertTrue(PreferenceStore.getString2("profile_data", "").contains(customer.id));
        // After login, the server must hold a push token for this customer.
        assertNotNull(server.getAccounts().pushToken(customer));

        // restart, start and resume return the stopped main activity to the front, so the drawer
        // is read as it is after the auth screen closes.
        main.restart().start().resume();
        AppHost.idle();
        List<String> rows = AuthScreens.drawerRows(main.get());
        // The row list is the failure message, so a failing run shows which rows were there.
        assertTrue(rows.toString(), rows.contains("Logout"));
        assertTrue(rows.toString(), rows.contains(ScreenType.PROFILE.getLabelText(main.get())));
    }

    private static ActivityController<AuthActivity> openLogin(String phone) throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.enterPhone(phone);
        assertTrue(auth.get().getCurrentFragment() instanceof LoginFragment);
        return auth;
    }

    @Test
    public void logsInWithSmsCode() throws Exception {
        Accounts.Customer customer = server.getAccounts().add("+12025550144", "secret1", "Ivan", "Petrov");
        ActivityController<AuthActivity> auth = openLogin("+1 202 555 0144");
        // The login screen has the code sent as it opens; the customer types it from the SMS.
        String sms = server.getAccounts().lastSms("+12025550144");
        // The code is the digits of the last SMS the server recorded for this phone.
        AuthScreens.type(auth.get(), R.id.password_edit, sms.replaceAll("\\D+", ""));
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().isFinishing());
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
    }

    @Test
    public void phoneStepChecksPrivacyBoxAndPhone() throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(AuthScreens.startMain());
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "+1 202 555 0143");
        // The privacy box is still unticked, so this proceed shows the privacy error instead of
        // moving on.
        AuthScreens.proceed(auth.get());
        assertEquals(View.VISIBLE, auth.get().findViewById(R.id.error_privacy_policy).getVisibility());

        auth.get().findViewById(R.id.auth_privacy_policy_checkbox).performClick();
        // A phone of only spaces puts an error on the phone input layout.
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "  ");
        AuthScreens.proceed(auth.get());
        assertNotNull(AuthScreens.error(auth.get(), R.id.home_phone_input_layout));

        AuthScreens.type(auth.get(), R.id.home_phone_edit, "1");
        AuthScreens.proceed(auth.get());
        assertEquals(auth.get().getString(R.string.phone_not_valid), AuthScreens.error(auth.get(), R.id.home_phone_input_layout));
        // After all three refusals the phone step is still on screen.
        assertTrue(auth.get().getCurrentFragment() instanceof AuthFragment);
    }

    @Test
    public void loginChecksPasswordAndRejectsWrongOne() throws Exception {
        server.getAccounts().add("+12025550145", "secret1", "Olga", "Sidorova");
        ActivityController<AuthActivity> auth = openLogin("+1 202 555 0145");
        // Proceeding with the password field left empty puts an error on the password layout.
        AuthScreens.proceed(auth.get());
        assertNotNull(AuthScreens.error(auth.get(), R.id.password_edit_layout));

        AuthScreens.type(auth.get(), R.id.password_edit, "wrong-password");
        AuthScreens.proceed(auth.get());
        // A wrong password keeps the screen open with no stored account; the dialog is only
        // checked to exist.
        assertFalse(auth.get().isFinishing());
        assertNull(PosAccountSession.getAccount(Application.getInstance()));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
