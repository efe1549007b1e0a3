package com.mirotra.customer.core.order.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.fragments.CheckoutFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** OR1: from the cart a signed-in customer takes each step the order asks for and places it, paying at the store. */
@RunWith(RobolectricTestRunner.class)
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
    public void placesOrderPayingAtStore() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000001", "secret1");
        // The menu's Add leaves a one-line draft of the store, as StoreMenuPresenter.addItemToOrder does.
        Application.getComponent().getOrderModel().mergeOrder(draft("store-1", "store-1-california", 2));

        // The menu's cart button opens the order screen on the store (MenuHolderFragment.showToast).
        Intent intent = ActivityNavigator.createOrderIntent(Application.getInstance(), null, "store-1", null, false, false, null, false);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        idle();
        OrderHolderFragment holder = (OrderHolderFragment) activity.getCurrentFragment();
        assertTrue(holder.getCurrentFragment() instanceof ShoppingCartFragment);
        holder.getCurrentFragment().requireView().findViewById(R.id.checkoutButton).performClick();
        idle();

        // Each tap of the order button opens the step the order still needs: the store, then the payment method.
        assertEquals(Application.getInstance().getString(R.string.select_store), tapPay(holder));
        assertTrue(holder.getCurrentFragment() instanceof StoreListSelectionFragment);
        clickRow(holder.getCurrentFragment().requireView().findViewById(R.id.content_ui), 0, 0);
        assertEquals(Application.getInstance().getString(R.string.please_select_payment_method), tapPay(holder));
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PaymentInstrumentBottomSheet");
        clickRow(sheet.requireView().findViewById(R.id.payment_instrumentList), 0, R.id.selectableRow);
        assertEquals(Application.getInstance().getString(R.string.place_order), tapPay(holder));

        assertTrue(holder.getCurrentFragment() instanceof CheckoutFragment);
        JsonObject placed = server.getOrders().ofCustomer(customer.id).get(0);
        assertEquals("1", placed.get("orderStatus").getAsString());
        assertEquals("1", placed.get("paymentType").getAsString());
        assertEquals(17.0, placed.get("amount").getAsDouble(), 0.001);
        assertEquals("#" + placed.get("number").getAsString(), activity.getTitle().toString());
        assertEquals(null, Application.getComponent().getOrderModel().getStoredOrder("order-1"));
    }

    /** A draft with one line, as the menu's Add leaves it; the store comes from the server as the menu has it. */
    static OrderDto draft(String storeId, String menuItemId, int quantity) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("orderItemId", "line-1");
        item.addProperty("menuItemId", menuItemId);
        item.addProperty("quantity", quantity);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject draft = new JsonObject();
        draft.addProperty("orderId", "order-1");
        try (InputStream in = new URL(server.getApiUrl() + "/Stores/Get?storeId=" + storeId).openStream()) {
            draft.add("store", JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("result"));
        }
        draft.add("orderItems", items);
        OrderDto order = JsonUtils.getGson().fromJson(draft, OrderDto.class);
        order.dateCreated = new java.util.Date();
        return order;
    }

    /** Taps the order screen's button once its label is set, and gives the label it had. */
    private static String tapPay(OrderHolderFragment holder) throws InterruptedException {
        Fragment order = holder.getChildFragmentManager().findFragmentByTag("OrderFragment");
        Button pay = order.requireView().findViewById(R.id.payButton);
        String label = pay.getText().toString();
        pay.performClick();
        idle();
        return label;
    }

    static void clickRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** Runs the looper while requests answer, and lets the screens' delayed clicks re-arm. */
    static void idle() throws InterruptedException {
        AppHost.idle();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppHost.idle();
    }
}
