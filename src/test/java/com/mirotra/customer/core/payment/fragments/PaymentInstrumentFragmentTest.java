/*
 * Tests the payment screen's list of saved cards against a local test server that starts once for
 * the whole class. The test sets up an online-payment store, a signed-in customer with two card
 * bindings and an order, and opens the payment activity with no instrument. It then removes one
 * card with a long press and chooses the other with a tap. The row and rows helpers read the list
 * through its adapter, not through laid-out children, so the checks don't depend on what the list
 * has drawn.
 */
package com.mirotra.customer.core.payment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** PY4: the saved cards of the payment screen: one is removed, another chosen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInstrumentFragmentTest {
    /**
     * Shared by every test in the class: created before the first test and stopped after the last,
     * so data one test adds stays on the server for later ones.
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

    /** The row of the listed instrument, made and bound by the list's adapter as the list does. */
    @SuppressWarnings("unchecked")
    private static View row(PaymentActivity activity, int position) {
        // Creating and binding a new holder gives a row that matches the adapter's current data at
        // that position even when the RecyclerView has laid out nothing. Clicks on it reach
        // whatever listeners the adapter sets on bind. The position must be below rows(activity).
        RecyclerView list = activity.findViewById(R.id.payment_instrumentList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.selectableRow);
    }

    private static int rows(PaymentActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.payment_instrumentList)).getAdapter().getItemCount();
    }

    @Test
    public void removesASavedCardAndChoosesAnother() throws Exception {
        server.getData().setOnlinePayment("store-1", "13");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000005", "secret5");
        PaymentRoutes.of(server).addBinding(customer.id, "store-1", "411111******1111");
        PaymentRoutes.of(server).addBinding(customer.id, "store-1", "555555******4444");
        String orderId = PaymentRoutes.putOrder(server, customer.id, "store-1", 20).get("orderId").getAsString();

        // Opened without an instrument (as the push payment screen does), it lists the processor's
        // placeholder first, then the saved cards.
        PaymentActivity activity = openPayment(orderId);
        assertTrue(activity.getCurrentFragment() instanceof PaymentInstrumentFragment);
        // Position 0 is the placeholder and positions 1 and 2 are the cards in the order they were
        // added, so position 1 is 411111******1111.
        assertEquals(3, rows(activity));

        // A long press offers to remove the card; removing it drops it on the server and from the list.
        row(activity, 1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals(activity.getString(R.string.remove_card), items.getAdapter().getItem(0));
        // The click goes through the dialog's own list, using the view its adapter builds for item
        // 0, which the line above checks is the remove action.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AppHost.idle();
        // Only the other card is left on the server, which shows the removal reached the server
        // and not just the list.
        assertEquals(List.of("555555******4444"), PaymentRoutes.of(server).maskedPans(customer.id));
        assertEquals(2, rows(activity));

        // A tap chooses the other card: the payment screen shows it, ready to pay.
        row(activity, 1).performClick();
        AppHost.idle();
        // The message argument prints the actual fragment if the screen didn't move on.
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentFragment);
        assertEquals("555555******4444", ((TextView) activity.findViewById(R.id.payment_maskedPan)).getText().toString());
    }

    private static PaymentActivity openPayment(String orderId) throws Exception {
        // Passing null as the instrument makes the screen open on the instrument list.
        return com.mirotra.customer.core.payment.activities.PaymentActivityTest.openPayment(orderId, null);
    }
}
