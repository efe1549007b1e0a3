package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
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

/** AU1 and AU2: from the drawer's Sign-in row to a stored account and the drawer's Sign-out row. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
    public void phoneOfNewCustomerOpensRegistration() throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(AuthScreens.startMain());
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "+1 202 555 0188");
        auth.get().findViewById(R.id.auth_privacy_policy_checkbox).performClick();
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().getCurrentFragment() instanceof RegisterFragment);
    }

    @Test
    public void logsInWithPassword() throws Exception {
        Accounts.Customer customer = server.getAccounts().add("+12025550143", "secret1", "Anna", "Petrova");
        ActivityController<MainActivity> main = AuthScreens.startMain();
        ActivityController<AuthActivity> auth = AuthScreens.openSignIn(main);
        AuthScreens.type(auth.get(), R.id.home_phone_edit, "+1 202 555 0143");
        auth.get().findViewById(R.id.auth_privacy_policy_checkbox).performClick();
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().getCurrentFragment() instanceof LoginFragment);

        AuthScreens.type(auth.get(), R.id.password_edit, "secret1");
        AuthScreens.proceed(auth.get());
        assertTrue(auth.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth.get()).getResultCode());
        assertEquals("+12025550143", PosAccountSession.getAccount(Application.getInstance()).name);
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));

        main.restart().start().resume();
        AppHost.idle();
        assertTrue(AuthScreens.drawerRows(main.get()).toString(), AuthScreens.drawerRows(main.get()).contains("Logout"));
    }
}
