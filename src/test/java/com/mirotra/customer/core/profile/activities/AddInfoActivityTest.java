/*
 * Tests profile contacts across the Compose profile, AddInfoActivity, VerifyContactFragment and
 * the view-based profile. Each test reads the server's live contact list once and checks it after
 * every step. The first test adds an e-mail through AddInfoActivity, built by hand from the intent
 * the profile started: first a bad e-mail, then a good one, then the same one again. It then
 * removes that e-mail. The second test confirms an unconfirmed login contact with a wrong code and
 * then the right one, then makes the other confirmed contact the login. enterEmail and dialogTitle
 * hide the form steps and the dialog layout.
 */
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
import com.mirotra.customer.core.profile.View.ComposeScreen;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/**
 * PR3: an e-mail contact added from the Compose profile (the e-mail checked; a second time the server says it exists),
 * kept unconfirmed with a code by the server, then removed from the profile; the login contact confirmed with the code
 * the server sent after a wrong one, and a confirmed contact set as the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AddInfoActivityTest {
    /**
     * Shared by the class; each test signs in its own phone number.
     */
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
    @Config(qualifiers = "h1600dp")
    public void addsAndRemovesContact() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230401", "secret1");
        // A live list held by the server, so later assertions see each change without fetching it
        // again.
        List<ProfileRoutes.Contact> contacts = ProfileRoutes.of(server).profile(customer).contacts;
        MainActivity main = ProfileScreens.openComposeProfile("Anna Petrova");
        // The add button of the Compose profile's addresses sheet starts it.
        ComposeScreen.click("My addresses");
        AppHost.idle();
        // The only unlabelled clickable node in the addresses sheet is the add button.
        ComposeScreen.clickUnlabelled();
        // In Robolectric the click only records the intent; the test builds the activity from it
        // below.
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        // setup runs the activity through create, start and resume.
        AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class, addIntent).setup().get();
        AppHost.idle();
        EditText email = enterEmail(add, "anna@example");
        // The bad e-mail only sets an error on the field, and the list still holds just the first
        // contact.
        assertNotNull(email.getError());
        assertEquals(1, contacts.size());
        enterEmail(add, "anna@example.com");
        // The activity reports RESULT_OK once the server has accepted the contact.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("anna@example.com", contacts.get(1).value);
        assertFalse(contacts.get(1).confirmed);
        // The server keeps a code for the unconfirmed contact, to check it against later.
        assertNotNull(contacts.get(1).code);
        // A fresh activity from the same intent, for the second try with the same e-mail.
        add = Robolectric.buildActivity(AddInfoActivity.class, addIntent).setup().get();
        AppHost.idle();
        enterEmail(add, "anna@example.com");
        // The server refuses the duplicate, shown as a dialog, and the list stays at two.
        assertEquals(add.getString(R.string.contact_already_exist_title), dialogTitle());
        assertEquals(2, contacts.size());

        // The removal goes through the view-based profile, whose rows accept a long press.
        main = ProfileScreens.openProfile();
        ProfileScreens.row(main, "anna@example.com").performLongClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Item 0 of the menu and the positive button together remove the contact on the server.
        assertEquals(1, contacts.size());
    }

    @Test
    public void confirmsLoginContactAndSetsConfirmedContactAsLogin() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230402", "secret1");
        // Set before the profile is read, so its contacts include this e-mail as contact 1.
        customer.email = "anna@example.com";
        List<ProfileRoutes.Contact> contacts = ProfileRoutes.of(server).profile(customer).contacts;
        // Makes the login contact, at index 0, unconfirmed, so the verify fragment has something
        // to confirm.
        contacts.get(0).confirmed = false;
        MainActivity main = ProfileScreens.openProfile();
        // As the history, address and order screens show it while the login contact is unconfirmed.
        VerifyContactFragment verify = VerifyContactFragment.newInstance(false, true);
        verify.show(main.getCurrentFragment().getChildFragmentManager(), VerifyContactFragment.TAG);
        AppHost.idle();
        // Showing the fragment makes the server issue a code.
        assertNotNull(contacts.get(0).code);
        ((EditText) verify.requireView().findViewById(R.id.confirm_confirmation)).setText(contacts.get(0).code.equals("0000") ? "1111" : "0000");
        // The code typed just above always differs from the server's: 1111 when the server's is
        // 0000, otherwise 0000.
        verify.requireView().findViewById(R.id.verify_button).performClick();
        AppHost.idle();
        assertEquals(main.getString(R.string.wrong_verification_code_title), dialogTitle());
        assertFalse(contacts.get(0).confirmed);
        ((EditText) verify.requireView().findViewById(R.id.confirm_confirmation)).setText(contacts.get(0).code);
        // Now the server's own code is typed.
        verify.requireView().findViewById(R.id.verify_button).performClick();
        AppHost.idle();
        assertTrue(contacts.get(0).confirmed);
        // On success the fragment removes itself.
        assertFalse(verify.isAdded());

        ProfileScreens.row(main, "anna@example.com").performLongClick();
        AppHost.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // A confirmed contact's menu has two items; item 1 makes it the login.
        assertEquals(2, menu.getListView().getCount());
        menu.getListView().performItemClick(null, 1, 1);
        AppHost.idle();
        // Only one contact is the login at a time: the e-mail takes it from contact 0.
        assertTrue(contacts.get(1).loginUse);
        assertFalse(contacts.get(0).loginUse);
        ViewGroup rows = main.getCurrentFragment().requireView().findViewById(R.id.container);
        // Only the row of the new login shows its defaultMarker.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View marker = rows.getChildAt(i).findViewById(R.id.defaultMarker);
            if (marker != null)
                assertEquals(rows.getChildAt(i) == ProfileScreens.row(main, "anna@example.com"), marker.getVisibility() == View.VISIBLE);
        }
    }

    /** Picks the e-mail type, types the e-mail and submits it. */
    private static EditText enterEmail(AddInfoActivity add, String value) throws Exception {
        // typePopup is a private field of the current fragment, read by reflection.
        PopupMenu types = ReflectionHelpers.getField(add.getCurrentFragment(), "typePopup");
        ((MenuItemImpl) types.getMenu().getItem(1)).invoke();
        // Invoking the menu item directly runs its handler without showing the popup.
        EditText email = add.findViewById(R.id.profile_emailText);
        email.setText(value);
        add.findViewById(R.id.submit).performClick();
        // Lets the submit's validation and server call finish before the caller asserts.
        AppHost.idle();
        return email;
    }

    private static String dialogTitle() {
        // The title sits in a custom dialog layout, not in the AlertDialog's own title.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString();
    }
}
