/*
 * Builds a draft from the menu, edits it in the item sheet, opens it in the cart screen, edits it
 * there and checks out. Menu navigation reuses StoreMenuActivityTest's static helpers. The draft
 * is always re-read from the order model through draft(), and the cart rows through cartRow, which
 * lays out the cart list so its view holders exist. The local idle() runs delayed main-looper work
 * between the app's own idles, so cart edits settle before they are checked. The server's stored
 * order is compared at the end.
 */
package com.mirotra.customer.core.store.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivityTest;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppHost;
import standin.backend.StandInServer;

/** MN3: a draft built and edited from the menu, opened in the cart, edited there and checked out. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {
    /**
     * Shared by the class's tests and stopped once after them.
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
    public void editsTheCartAndOpensTheOrder() throws Exception {
        server.getData().setTenantBit(0x10);
        StoreMenuActivity menu = com.mirotra.customer.core.store.activities.StoreMenuActivityTest.openMenu("store-2");
        View root = menu.getWindow().getDecorView();
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.clickRow(root, "Rolls");
        AppHost.idle();
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "California roll").findViewById(R.id.item_addToCartButton).performClick();
        // Two plain lines: California roll and Philadelphia roll.
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "Philadelphia roll").findViewById(R.id.item_addToCartButton).performClick();
        AppHost.idle();

        // The item sheet's plus and minus change the line's quantity.
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "California roll").findViewById(R.id.item_selectionView).performClick();
        AppHost.idle();
        Fragment holder = menu.getSupportFragmentManager().getFragments().get(0);
        // The item sheet is a DialogFragment in the menu fragment's child manager, found by tag,
        // and its buttons are reached through its dialog.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) holder.getChildFragmentManager().findFragmentByTag("MenuItemFragment");
        sheet.getDialog().findViewById(R.id.menuItemAdd).performClick();
        AppHost.idle();
        // The quantity is read from a fresh draft each time, so it reflects the sheet's latest
        // change.
        assertEquals(2, draft().findOrderItemByMenuItemId("store-2-california").quantity.intValue());
        sheet.getDialog().findViewById(R.id.menuItemRemove).performClick();
        AppHost.idle();
        assertEquals(1, draft().findOrderItemByMenuItemId("store-2-california").quantity.intValue());

        // The cart button opens the order screen on the store's draft.
        sheet.dismiss();
        AppHost.idle();
        root.findViewById(R.id.menu_cartButton).performClick();
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("store-2", intent.getStringExtra("store_id"));
        // The intent carries the store under "store_id" and opens the order screen with
        // orderViewType 1.
        assertEquals(1, intent.getIntExtra("orderViewType", -1));

        // In the cart a line's plus adds one, its minus at one removes the line; the total row follows.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        idle();
        OrderHolderFragment orderHolder = (OrderHolderFragment) order.getCurrentFragment();
        View cart = orderHolder.getCurrentFragment().requireView();
        // Both clicks happen before idling, so positions 0 and 1 still refer to California roll
        // and Philadelphia roll.
        cartRow(cart, 0).findViewById(R.id.menuItemAdd).performClick();
        cartRow(cart, 1).findViewById(R.id.menuItemRemove).performClick();
        idle();
        // California roll is now at 2, and Philadelphia roll's minus at quantity 1 has removed its
        // line.
        assertEquals(2, draft().findOrderItemByMenuItemId("store-2-california").quantity.intValue());
        assertEquals(1, draft().orderItems.size());
        // With one line left, row 1 is the total row: 2 × 8.5 = 17, shown as "$17".
        assertEquals("$17", ((TextView) cartRow(cart, 1).findViewById(R.id.totalPrice)).getText().toString());

        // A line's note button opens the line's note; Done keeps it on the line, and Back shows it in the cart.
        View note = cartRow(cart, 0).findViewById(R.id.item_note);
        assertEquals(View.VISIBLE, note.getVisibility());
        note.performClick();
        idle();
        // The note screen is added to the order holder's child manager under the
        // "EditNotesFragment" tag.
        View notes = orderHolder.getChildFragmentManager().findFragmentByTag("EditNotesFragment").requireView();
        ((EditText) notes.findViewById(R.id.user_notes)).setText("No wasabi");
        notes.findViewById(R.id.note_edit_done).performClick();
        // Popping the holder's back stack is the Back step that returns to the cart.
        orderHolder.getChildFragmentManager().popBackStackImmediate();
        idle();
        // The view is fetched again, so the row is read from whatever view the cart fragment now
        // has.
        cart = orderHolder.getCurrentFragment().requireView();
        assertEquals("No wasabi", ((TextView) cartRow(cart, 0).findViewById(R.id.note)).getText().toString());

        // Logged out, checkout asks to sign in; signed in, it goes on to the order, which syncs the edited draft.
        Button checkout = cart.findViewById(R.id.checkoutButton);
        // Logged out, the checkout button reads as the sign-in label but stays enabled, so tapping
        // it starts AuthActivity.
        assertEquals(order.getString(R.string.sign_in_button), checkout.getText().toString());
        assertTrue(checkout.isEnabled());
        checkout.performClick();
        assertEquals(AuthActivity.class.getName(), Shadows.shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // Once signed in, the same button goes on to the order.
        AppHost.signIn(server, "+79990000001", "secret1");
        checkout.performClick();
        idle();
        // The order step is added under the "OrderFragment" tag.
        assertNotNull(orderHolder.getChildFragmentManager().findFragmentByTag("OrderFragment"));
        // The server's copy of the draft shows the cart edits: one line of quantity 2, with amount
        // 2 × 8.5 = 17.
        JsonObject synced = server.getOrders().get(draft().orderId);
        assertEquals(1, synced.getAsJsonArray("orderItems").size());
        assertEquals(2, synced.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(17.0, synced.get("amount").getAsDouble(), 0.001);
    }

    /** The cart's only line is an item put on the stop list with none left: shown as unavailable, checkout off; Clear empties the cart. */
    @Test
    public void checkoutIsOffWithNoAvailableLine() throws Exception {
        StoreMenuActivity menu = StoreMenuActivityTest.openMenu("store-2");
        View root = menu.getWindow().getDecorView();
        StoreMenuActivityTest.clickRow(root, "Rolls");
        AppHost.idle();
        StoreMenuActivityTest.row(root, "Philadelphia roll").findViewById(R.id.item_addToCartButton).performClick();
        AppHost.idle();
        // Stock is set to zero after the line is added but before the cart opens, so the cart
        // loads the item as sold out.
        server.getData().getMenus().setStock("store-2", "store-2-philadelphia", 0);
        root.findViewById(R.id.menu_cartButton).performClick();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        View cart = ((OrderHolderFragment) order.getCurrentFragment()).getCurrentFragment().requireView();
        // Matched by prefix with find, so any visible text starting with the sold-out string
        // passes.
        assertNotNull(StoreMenuActivityTest.find(cart, order.getString(R.string.item_sold_out)));
        assertFalse(cart.findViewById(R.id.checkoutButton).isEnabled());

        // Clear drops the store's draft.
        cart.findViewById(R.id.cancelButton).performClick();
        // Checked without idling: the draft is expected to be gone as soon as Clear is tapped, and
        // draft() then returns null.
        assertNull(draft());
    }

    /** The cart list's row at the position, scrolled to and laid out. */
    private static View cartRow(View cart, int position) {
        RecyclerView list = cart.findViewById(R.id.orderItems);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles the app, then runs main-looper tasks due within the next 1500 ms, then idles again for
     * any work those tasks started.
     */
    private static void idle() throws InterruptedException {
        AppHost.idle();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppHost.idle();
    }

    /**
     * Reads store-2's latest draft from the order model. It is null once the draft has been
     * cleared.
     */
    private static OrderDto draft() {
        return Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
    }
}
