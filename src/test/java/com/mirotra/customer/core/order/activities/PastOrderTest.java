/*
 * Checks two actions on the order details screen, opened the way the app opens a past order. Both
 * orders are placed through the checkout routes for one signed-in customer. The first is left as
 * checkout leaves it and is cancelled; the cancel must change the server's status once the
 * confirmation's yes button is clicked. The second has its status changed on the server and is
 * repeated. The repeat must start the order screen for the same store, with a new draft that
 * copies the quantity and exists on the server.
 */
package com.mirotra.customer.core.order.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.CheckoutRoutes;
import standin.backend.StandInServer;

/** OR3: a past order opened from the history is shown, cancelled after a confirmation, and repeated into a new cart. */
@RunWith(RobolectricTestRunner.class)
public class PastOrderTest {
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
    public void cancelsAndRepeatsPastOrders() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000003", "secret3");
        // Left as checkout leaves it, so its details offer the cancel button.
        String fresh = CheckoutRoutes.placeOrder(server, customer, "store-1", "store-1-ramen", 1).get("orderId").getAsString();
        // Three of one item, so the repeated draft's quantity can be checked against a count other
        // than one.
        JsonObject closed = CheckoutRoutes.placeOrder(server, customer, "store-2", "store-2-philadelphia", 3);
        // Changes the status in the server's stored JSON before the details are opened, so the
        // screen loads it.
        server.getOrders().get(closed.get("orderId").getAsString()).addProperty("orderStatus", "11");

        OrderHolderFragment holder = open(fresh);
        View order = holder.getCurrentFragment().requireView();
        assertEquals(View.VISIBLE, order.findViewById(R.id.cancelButton).getVisibility());
        order.findViewById(R.id.cancelButton).performClick();
        // ShadowDialog.getLatestDialog answers the last dialog shown, here the confirmation the
        // cancel button opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The buttons are matched by their text against the app's yes string instead of a fixed
        // slot, so whichever slot holds it gets clicked.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL})
            if (confirm.getButton(button).getText().toString().equals(Application.getInstance().getString(R.string.yes)))
                confirm.getButton(button).performClick();
        PlaceOrderTest.idle();
        // Read from the server's stored JSON, not the screen, so it proves the cancel request
        // arrived.
        assertEquals("10", server.getOrders().get(fresh).get("orderStatus").getAsString());

        holder = open(closed.get("orderId").getAsString());
        order = holder.getCurrentFragment().requireView();
        assertEquals(View.VISIBLE, order.findViewById(R.id.repeat_order_button).getVisibility());
        order.findViewById(R.id.repeat_order_button).performClick();
        PlaceOrderTest.idle();
        // The repeat starts the order screen from the fragment's activity; Robolectric records the
        // intent instead of launching it.
        Intent cart = shadowOf(holder.requireActivity()).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("store-2", cart.getStringExtra("store_id"));
        // The draft is looked up in the app's own order model, then checked on the server by its
        // id.
        OrderDto draft = Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
        assertNotNull(draft);
        // 3 matches the quantity of the repeated order, so the line was copied with its count.
        assertEquals(3, (int) draft.orderItems.get(0).quantity);
        assertTrue(server.getOrders().get(draft.orderId) != null);
    }

    /**
     * Builds and sets up OrderActivity for the order, waits for its requests, and answers the
     * holder fragment it shows; callers read the order view from that holder's current fragment.
     */
    private static OrderHolderFragment open(String orderId) throws InterruptedException {
        Intent intent = ActivityNavigator.createOrderIntent(Application.getInstance(), orderId, null, null, true, false, null, false);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        PlaceOrderTest.idle();
        return (OrderHolderFragment) activity.getCurrentFragment();
    }
}
