package com.mirotra.customer.core.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/**
 * PR3: an e-mail contact added (the e-mail checked), kept unconfirmed with a code by the server, then removed from the
 * profile; the login contact confirmed with the code the server sent, and a confirmed contact set as the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AddInfoActivityTest {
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
    public void addsAndRemovesContact() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230401", "secret1");
        List<ProfileRoutes.Contact> contacts = ProfileRoutes.of(server).profile(customer).contacts;
        MainActivity main = ProfileScreens.openProfile();
        // As ActivityNavigator.openAddInfo starts it from the profile.
        AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class, new Intent(main, AddInfoActivity.class)).setup().get();
        AppHost.idle();
        PopupMenu types = ReflectionHelpers.getField(add.getCurrentFragment(), "typePopup");
        ((MenuItemImpl) types.getMenu().getItem(1)).invoke();
        EditText email = add.findViewById(R.id.profile_emailText);
        email.setText("anna@example");
        add.findViewById(R.id.submit).performClick();
        AppHost.idle();
        assertNotNull(email.getError());
        assertEquals(1, contacts.size());
        email.setText("anna@example.com");
        add.findViewById(R.id.submit).performClick();
        AppHost.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("anna@example.com", contacts.get(1).value);
        assertFalse(contacts.get(1).confirmed);
        assertNotNull(contacts.get(1).code);

        main = ProfileScreens.openProfile();
        ViewGroup rows = main.getCurrentFragment().requireView().findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && "anna@example.com".contentEquals(title.getText()))
                rows.getChildAt(i).performLongClick();
        }
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(1, contacts.size());
    }

    @Test
    public void confirmsLoginContactAndSetsConfirmedContactAsLogin() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230402", "secret1");
        customer.email = "anna@example.com";
        List<ProfileRoutes.Contact> contacts = ProfileRoutes.of(server).profile(customer).contacts;
        contacts.get(0).confirmed = false;
        MainActivity main = ProfileScreens.openProfile();
        // As the history, address and order screens show it while the login contact is unconfirmed.
        VerifyContactFragment verify = VerifyContactFragment.newInstance(false, true);
        verify.show(main.getCurrentFragment().getChildFragmentManager(), VerifyContactFragment.TAG);
        AppHost.idle();
        assertNotNull(contacts.get(0).code);
        ((EditText) verify.requireView().findViewById(R.id.confirm_confirmation)).setText(contacts.get(0).code);
        verify.requireView().findViewById(R.id.verify_button).performClick();
        AppHost.idle();
        assertTrue(contacts.get(0).confirmed);
        assertFalse(verify.isAdded());

        contactRow(main, "anna@example.com").performLongClick();
        AppHost.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, menu.getListView().getCount());
        menu.getListView().performItemClick(null, 1, 1);
        AppHost.idle();
        assertTrue(contacts.get(1).loginUse);
        assertFalse(contacts.get(0).loginUse);
        ViewGroup rows = main.getCurrentFragment().requireView().findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View marker = rows.getChildAt(i).findViewById(R.id.defaultMarker);
            if (marker != null)
                assertEquals(rows.getChildAt(i) == contactRow(main, "anna@example.com"), marker.getVisibility() == View.VISIBLE);
        }
    }

    private static View contactRow(MainActivity main, String text) {
        ViewGroup rows = main.getCurrentFragment().requireView().findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && text.contentEquals(title.getText()))
                return rows.getChildAt(i);
        }
        throw new AssertionError("No row " + text);
    }
}
