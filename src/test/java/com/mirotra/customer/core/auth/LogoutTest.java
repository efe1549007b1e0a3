package com.mirotra.customer.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.auth.activities.AuthScreens;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** AU6: the drawer's Logout row, its confirmation, and the session ended on the device and the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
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
    public void logsOutAndRestartsLoggedOut() throws Exception {
        AppHost.startWorkManager();
        Accounts.Customer customer = AppHost.signIn(server, "+12025550180", "secret1");
        String token = PosAccountSession.getToken();
        ActivityController<MainActivity> main = AuthScreens.startMain();
        assertTrue(AuthScreens.drawerRows(main.get()).contains("Logout"));

        AuthScreens.clickLastDrawerRow(main.get());
        // Runs main-looper tasks due within 400 ms, so work delayed after the tap has happened
        // before the latest dialog is read.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertNull(PosAccountSession.getAccount(Application.getInstance()));
        assertFalse(PosAccountSession.isLoggedIn());
        // The old token is unknown to the server, and the customer's push token is cleared there
        // as well.
        assertNull(server.getAccounts().customerForToken(token));
        assertNull(server.getAccounts().pushToken(customer));
        Intent restart = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("logout", false));
        // Exactly NEW_TASK and CLEAR_TASK, so the restart replaces the whole task; the logout
        // extra tells MainActivity why it was started.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        ActivityController<MainActivity> restarted = AuthScreens.startMain();
        assertNotNull(restarted.get());
        // The restarted screen sees the logged-out state, so its drawer no longer offers Logout.
        assertFalse(AuthScreens.drawerRows(restarted.get()).contains("Logout"));
    }
}
