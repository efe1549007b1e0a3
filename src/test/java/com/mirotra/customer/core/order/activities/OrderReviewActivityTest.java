/*
 * Drives the review flow against a test server that is started once per class. It places an order
 * through the checkout routes, changes its status on the server, and opens the order screen. It
 * then follows that screen's pay button to the review screen and sends the review twice. The first
 * send has no stars and must leave the server's order without a review and the screen open. The
 * second has four stars and a comment, and must store both and finish the screen.
 */
package com.mirotra.customer.core.order.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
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

/** OR4: the review button of a closed order opens the review screen; a rating of at least one star is stored. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewActivityTest {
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
    public void storesReviewWithAtLeastOneStar() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000004", "secret4");
        String orderId = CheckoutRoutes.placeOrder(server, customer, "store-3", "store-3-miso", 1).get("orderId").getAsString();
        // Edits the server's stored order JSON directly, so the order screen opened next loads
        // this status instead of the one checkout left.
        server.getOrders().get(orderId).addProperty("orderStatus", "11");

        Intent details = ActivityNavigator.createOrderIntent(Application.getInstance(), orderId, null, null, true, false, null, false);
        OrderActivity orderActivity = Robolectric.buildActivity(OrderActivity.class, details).setup().get();
        PlaceOrderTest.idle();
        OrderHolderFragment holder = (OrderHolderFragment) orderActivity.getCurrentFragment();
        // On this order the fragment's payButton is what leads onward, as the started-activity
        // check below proves.
        holder.getCurrentFragment().requireView().findViewById(R.id.payButton).performClick();
        // Robolectric records a started activity instead of launching it, so the review screen is
        // built by hand from this intent.
        Intent review = shadowOf(orderActivity).getNextStartedActivity();
        assertEquals(OrderReviewActivity.class.getName(), review.getComponent().getClassName());

        OrderReviewActivity activity = Robolectric.buildActivity(OrderReviewActivity.class, review).setup().get();
        PlaceOrderTest.idle();
        View screen = activity.getCurrentFragment().requireView();
        View send = screen.findViewById(R.id.send_order_review);
        // A send with no star set must be refused: nothing reaches the server and the screen stays
        // open.
        send.performClick();
        PlaceOrderTest.idle();
        assertFalse(server.getOrders().get(orderId).has("orderReview"));
        assertFalse(activity.isFinishing());

        // The store's two questions get a row each; the order's own stars sit outside them.
        ViewGroup questions = screen.findViewById(R.id.order_review_question_container);
        assertEquals(2, questions.getChildCount());
        RatingBar own = screen.findViewById(R.id.order_review_rating);
        // Walks up from the rating bar to the screen root; the question container must not be on
        // that path, so the order's own stars are not one of the question rows.
        for (View parent = (View) own.getParent(); parent != screen; parent = (View) parent.getParent())
            assertFalse(parent == questions);
        own.setRating(4);
        ((EditText) screen.findViewById(R.id.order_comment)).setText("Tasty");
        send.performClick();
        PlaceOrderTest.idle();
        // Reads the review the app posted from the server's copy of the order, not from the
        // screen.
        JsonObject stored = server.getOrders().get(orderId).getAsJsonObject("orderReview");
        assertEquals(4, stored.get("vote").getAsInt());
        assertEquals("Tasty", stored.get("comment").getAsString());
        // Finishing is what marks a successful send, against the refused send above.
        assertTrue(activity.isFinishing());
    }
}
