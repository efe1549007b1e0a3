/*
 * Walks a whole delivery checkout through the UI at a fixed phone screen size. The customer's
 * saved address is put on the test server, two items are added in the store menu, and the cart's
 * checkout opens the order list. Each of its rows is tapped and answered in the bottom sheet it
 * opens. The placed order is then checked on the server and found again through the main screen's
 * history. The helpers scroll the order RecyclerView until a row with the text is laid out, reach
 * bottom sheets by their fragment tag and tap ListView rows; idle is shared by the other order
 * tests.
 */
package com.mirotra.customer.core.order.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.fragments.CheckoutFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/**
 * OR1: a signed-in customer's cart from the store's menu is checked out on the order screen, laid out at a phone's
 * size: each of its rows tapped (order type, address, time, payment) and the order placed for delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlaceOrderTest {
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
    public void placesDeliveryOrderByTappingItsRows() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000001", "secret1");
        // An address the customer saved earlier, inside the store's delivery zone.
        JsonObject home = new JsonObject();
        home.addProperty("customerAddressId", "address-home");
        home.addProperty("country", "Russia");
        home.addProperty("city", "City");
        home.addProperty("fullAddress", "Garden street 5, City");
        home.addProperty("latitude", 55.756);
        home.addProperty("longitude", 37.618);
        home.addProperty("isDefault", true);
        // Added straight to the server's profile data before any screen is opened.
        ProfileRoutes.of(server).profile(customer).addresses.add(home);

        // Two rolls added in the store's menu; its cart button opens the cart, whose checkout opens the order.
        StoreMenuActivity menu = StoreMenuActivityTest.openMenu("store-1");
        View menuRoot = menu.getWindow().getDecorView();
        StoreMenuActivityTest.clickRow(menuRoot, "Rolls");
        idle();
        // Two taps add two of the item; the amount asserted below counts on both.
        StoreMenuActivityTest.row(menuRoot, "California roll").findViewById(R.id.item_addToCartButton).performClick();
        StoreMenuActivityTest.row(menuRoot, "California roll").findViewById(R.id.item_addToCartButton).performClick();
        idle();
        menuRoot.findViewById(R.id.menu_cartButton).performClick();
        // The intent the cart button started is taken from the menu's shadow and turned into a
        // real OrderActivity.
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        OrderHolderFragment holder = (OrderHolderFragment) activity.getCurrentFragment();
        StoreMenuActivityTest.layOut(activity).findViewById(R.id.checkoutButton).performClick();
        idle();

        // Delivery in the order type row (the time row's text starts with the same word); the address row lists the
        // saved address.
        String delivery = activity.getString(R.string.order_type_delivery);
        // scrollTo finds the row by the delivery text, then the click is limited to its
        // segmented_control so the same word elsewhere is not hit.
        StoreMenuActivityTest.clickRow(scrollTo(activity, delivery).findViewById(R.id.segmented_control), delivery);
        idle();
        tapRow(activity, activity.getString(R.string.address_title));
        // The address sheet lists its choices in a ListView, so the item is chosen through
        // performItemClick in tapListItem instead of a plain click.
        tapListItem(dialog(activity, "ChooserBottomSheetDialog"), "Garden street 5");
        // The time row's sheet proposes a time an hour ahead; Done takes it.
        tapRow(activity, activity.getString(R.string.delivery_time));
        // Done accepts the proposed time as it is; the placed order is later only checked to have
        // a deliveryTime.
        dialog(activity, "EditOrderTimeBottomSheet").findViewById(R.id.order_timeDone).performClick();
        idle();
        tapRow(activity, activity.getString(R.string.payment_type));
        StoreMenuActivityTest.clickRow(dialog(activity, "PaymentInstrumentBottomSheet"), activity.getString(R.string.cash_onsite));
        idle();

        // Laid out again after the last sheet, so the screen's rows reflect every choice.
        View screen = StoreMenuActivityTest.layOut(activity);
        assertNotNull(StoreMenuActivityTest.find(screen, "Garden street 5"));
        TextView pay = screen.findViewById(R.id.payButton);
        assertEquals(activity.getString(R.string.place_order), pay.getText().toString());
        pay.performClick();
        idle();

        // After placing, the holder has moved on to CheckoutFragment.
        assertTrue(holder.getCurrentFragment() instanceof CheckoutFragment);
        // get(0) takes this customer's first order on the server; this account places only this
        // one in the class.
        JsonObject placed = server.getOrders().ofCustomer(customer.id).get(0);
        assertEquals("1", placed.get("orderStatus").getAsString());
        assertEquals("4", placed.get("orderType").getAsString());
        assertEquals("address-home", placed.get("deliveryAddressId").getAsString());
        assertTrue(placed.has("deliveryTime"));
        assertEquals("1", placed.get("paymentType").getAsString());
        // Two rolls at 8.50 and the delivery charge below the free-delivery sum.
        assertEquals(20.0, placed.get("amount").getAsDouble(), 0.001);
        // The title carries the server's order number after a leading #.
        assertEquals("#" + placed.get("number").getAsString(), activity.getTitle().toString());
        // Checks that the app's local order store no longer keeps the placed order under its id.
        assertEquals(null, Application.getComponent().getOrderModel().getStoredOrder(placed.get("orderId").getAsString()));

        // The placed order, as a user finds it: the drawer's History, the order's row there, and its details show the
        // address it is delivered to and its lines.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppHost.openFromDrawer(main, ScreenType.HISTORY);
        // The history row's text is the app's slash_order_number string followed by the server's
        // number.
        StoreMenuActivityTest.clickRow(StoreMenuActivityTest.layOut(main), main.getString(R.string.slash_order_number) + placed.get("number").getAsString());
        OrderActivity details = Robolectric.buildActivity(OrderActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // Each text is searched after scrolling the details list; the text itself is the assertion
        // message.
        for (String shown : new String[]{"Garden street 5", "California roll"})
            assertNotNull(shown, StoreMenuActivityTest.find(scrollTo(details, shown), shown));
    }

    /** The window of the bottom sheet the order screen shows under the tag. */
    private static View dialog(OrderActivity activity, String tag) {
        // Works only while the sheet with this tag is added; requireDialog throws if the fragment
        // has no dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    /** Scrolls the order list to the row that shows the text, as a user does, and taps it. */
    private static void tapRow(OrderActivity activity, String text) throws InterruptedException {
        StoreMenuActivityTest.clickRow(scrollTo(activity, text), text);
        idle();
    }

    /** The screen, its order list scrolled until a row shows the text. */
    private static View scrollTo(OrderActivity activity, String text) throws InterruptedException {
        View screen = StoreMenuActivityTest.layOut(activity);
        RecyclerView list = screen.findViewById(R.id.orderItemsList);
        // Stops once the text is found or every adapter position has been tried; if the text is
        // already laid out, the screen is returned with no scroll at all.
        for (int position = 0; StoreMenuActivityTest.find(screen, text) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Each scroll needs a new layout pass before the newly shown rows can be found.
            screen = StoreMenuActivityTest.layOut(activity);
        }
        // If the text never shows, the last screen is still returned and the caller's own lookup
        // fails.
        return screen;
    }

    /** Taps the list item that shows the text, as a tap on a ListView's row does. */
    private static void tapListItem(View root, String text) throws InterruptedException {
        View row = StoreMenuActivityTest.find(root, text);
        // Climbs from the matched text view to the ListView's direct child, the only view the list
        // has a position for.
        while (!(row.getParent() instanceof ListView))
            row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick answers true only when an item click listener is set and ran, so the
        // assert proves the sheet handled the choice.
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
    }

    /** Runs the looper while requests answer, and lets the screens' delayed clicks re-arm. */
    static void idle() throws InterruptedException {
        // Waits for pending requests, then advances the main looper 1.5 s so posted delays run,
        // then waits again for requests those callbacks sent.
        AppHost.idle();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppHost.idle();
    }
}
