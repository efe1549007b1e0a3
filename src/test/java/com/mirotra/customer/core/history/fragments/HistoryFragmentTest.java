/*
 * Places twelve orders for a signed-in customer, opens the history screen and checks the paged
 * list. It covers the first page, a tap that opens the newest order, and the second page loaded by
 * scrolling to the end.
 */
package com.mirotra.customer.core.history.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.CheckoutRoutes;
import standin.backend.StandInServer;

/** OR2: the drawer's history lists the customer's placed orders, newest first, ten a page; a tap opens the order. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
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
    public void listsPlacedOrdersPagedAndOpensOne() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000002", "secret2");
        // Each placement overwrites this, so after the loop it holds the id of the last, newest
        // order, which should head the list.
        String newest = null;
        for (int i = 0; i < 12; i++)
            newest = CheckoutRoutes.placeOrder(server, customer, "store-2", "store-2-miso", i + 1).get("orderId").getAsString();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        activity.navigateTo(ScreenType.HISTORY, false);
        AppHost.idle();
        RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.list);
        // Laying the list out very tall binds every row at once, so child 1, the row after the
        // date header, exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        // A date header, the first page of ten and the loader row; scrolling to the end brings the last two.
        assertEquals(12, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest, started.getStringExtra("order_id"));
        // The order screen must be opened with view type 0. The default of -1 makes a missing
        // extra fail.
        assertEquals(0, started.getIntExtra("orderViewType", -1));
        // Shrinking the list to 400 pixels lets the scroll reach the loader row, which asks for
        // the next page.
        list.layout(0, 0, 1000, 400);
        list.scrollBy(0, 100000);
        AppHost.idle();
        // After the load the loader row is gone and the last two orders have joined: one header
        // plus twelve orders gives 13.
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
