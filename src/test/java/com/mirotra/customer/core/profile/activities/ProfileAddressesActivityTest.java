/*
 * Adds, edits and deletes one delivery address while watching the server's stored list for the
 * signed-in customer. The list is read once and asserted on later, so the same list object must
 * change as the app's requests reach the server. Each AddAddressActivity is built from the intent
 * the address list started. Its result is replayed into the list with receiveResult before the
 * list's rows are laid out and clicked.
 */
package com.mirotra.customer.core.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import com.google.gson.JsonObject;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/** PR4: a delivery address added from the profile's address list, its details checked, edited with its details kept, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAddressesActivityTest {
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
    public void addsEditsAndDeletesAddress() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230301", "secret1");
        List<JsonObject> saved = ProfileRoutes.of(server).profile(customer).addresses;
        Intent listIntent = ProfileScreens.clickProfileRow("My addresses");
        ProfileAddressesActivity list = Robolectric.buildActivity(ProfileAddressesActivity.class, listIntent).setup().get();
        AppHost.idle();

        list.getCurrentFragment().requireView().findViewById(R.id.addButton).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        AppHost.idle();
        // The place the map step resolves, handed on to the details step as the map screen does.
        Address place = new Address(Locale.US);
        place.setCountryName("France");
        place.setLocality("Lyon");
        place.setThoroughfare("Rue de la Republique");
        place.setLatitude(45.76);
        place.setLongitude(4.83);
        Address2 picked = new Address2(place);
        picked.city = "";
        // The details step is entered directly with an Address2 built from a platform Address.
        // City is blanked first so that the required-city check has something to reject.
        add.showAddressDetails(picked);
        AppHost.idle();
        View details = add.getCurrentFragment().requireView();
        details.findViewById(R.id.profile_saveAddress).performClick();
        AppHost.idle();
        // Saving with an empty city marks the city field, and nothing reaches the server.
        assertNotNull(((EditText) details.findViewById(R.id.profile_addressCity)).getError());
        assertTrue(saved.isEmpty());
        ((EditText) details.findViewById(R.id.profile_addressCity)).setText("Lyon");
        ((EditText) details.findViewById(R.id.profile_addressApt)).setText("12");
        ((EditText) details.findViewById(R.id.profile_addressFloor)).setText("3");
        details.findViewById(R.id.profile_saveAddress).performClick();
        AppHost.idle();
        // One save adds exactly one stored address, and its apt is the typed value.
        assertEquals(1, saved.size());
        assertEquals("12", saved.get(0).get("apt").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        AppHost.idle();
        RecyclerView rows = list.getCurrentFragment().requireView().findViewById(R.id.addressList);
        // Measuring and laying out by hand makes the RecyclerView create its row views, so
        // getChildAt(0) returns a row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, editIntent).setup().get();
        AppHost.idle();
        // The saved place is selected as it is: the map step's button goes on to the details.
        edit.findViewById(R.id.profile_bottomButton).performClick();
        AppHost.idle();
        details = edit.getCurrentFragment().requireView();
        ((EditText) details.findViewById(R.id.profile_addressApt)).setText("14");
        // Only the apt is retyped in this edit pass.
        details.findViewById(R.id.profile_saveAddress).performClick();
        AppHost.idle();
        assertEquals(1, saved.size());
        assertEquals("14", saved.get(0).get("apt").getAsString());
        // Floor stays 3 although it was not retyped here, so the edit screen carried the saved
        // details over.
        assertEquals("3", saved.get(0).get("floor").getAsString());

        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppHost.idle();
        // The list has been refreshed from the replayed result, so it is laid out again before the
        // long press.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performLongClick();
        AppHost.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the long-press menu leads to a confirmation dialog, and its positive
        // button deletes the address.
        menu.getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(saved.isEmpty());
    }
}
