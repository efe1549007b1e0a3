/*
 * Checks that a phone the server does not know leads from the phone step to the registration form.
 * The form then either creates the account and signs in, or stops on field errors.
 * openRegistration reuses AuthScreens.enterPhone and insists RegisterFragment is showing. After
 * submitting, the account is read back from the server by its digits-only phone and matched
 * against the token the app stored.
 */
package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** AU3: a new phone number goes on to the registration form, which signs the customer up and in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ActivityController<AuthActivity> openRegistration(String phone) throws Exception {
        ActivityController<AuthActivity> auth = AuthScreens.enterPhone(phone);
        assertTrue(auth.get().getCurrentFragment() instanceof RegisterFragment);
        return auth;
    }

    @Test
    public void registersAndSignsIn() throws Exception {
        ActivityController<AuthActivity> auth = openRegistration("+1 202 555 0101");
        // A tap on the birthday field opens its picker on this month.
        View birthday = auth.get().findViewById(R.id.birthday_edit);
        // The birthday picker is reached through a down and an up touch event at (1, 1), both with
        // zero timestamps, rather than through performClick.
        birthday.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        birthday.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_picker);
        // The picker's month is compared with the current month in UTC, so the picker must open on
        // this month in that zone.
        assertEquals(Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.MONTH), picker.getMonth());
        AuthScreens.type(auth.get(), R.id.first_name_edit, "Maria");
        AuthScreens.type(auth.get(), R.id.last_name_edit, "Ivanova");
        AuthScreens.type(auth.get(), R.id.email_edit, "maria@example.com");
        // secret1 is long enough to pass the check that refuses 12345 in formChecksItsFields.
        AuthScreens.type(auth.get(), R.id.password_edit, "secret1");
        AuthScreens.proceed(auth.get());

        Accounts.Customer customer = server.getAccounts().byPhone("+12025550101");
        assertNotNull(customer);
        assertEquals("Maria", customer.firstName);
        assertEquals("Ivanova", customer.lastName);
        assertEquals("maria@example.com", customer.email);
        assertEquals("secret1", customer.password);
        assertEquals(customer, server.getAccounts().customerForToken(PosAccountSession.getToken()));
        // A new account goes on to confirming its contact.
        assertNotNull(auth.get().getSupportFragmentManager().findFragmentByTag("VerifyContactFragment"));
    }

    @Test
    public void formChecksItsFields() throws Exception {
        ActivityController<AuthActivity> auth = openRegistration("+1 202 555 0102");
        // Each value carries one fault: a one-letter first name, an email with nothing after the
        // @, a five-digit password. The last name is left empty and is not checked.
        AuthScreens.type(auth.get(), R.id.first_name_edit, "M");
        AuthScreens.type(auth.get(), R.id.email_edit, "maria@");
        AuthScreens.type(auth.get(), R.id.password_edit, "12345");
        AuthScreens.proceed(auth.get());

        assertNotNull(AuthScreens.error(auth.get(), R.id.first_name_layout));
        assertNotNull(AuthScreens.error(auth.get(), R.id.email_edit_layout));
        assertNotNull(AuthScreens.error(auth.get(), R.id.password_input_layout));
        // No account exists for the number afterwards, so nothing was signed up and no session was
        // stored.
        assertNull(server.getAccounts().byPhone("+12025550102"));
        assertNull(PosAccountSession.getAccount(Application.getInstance()));
    }
}
