/*
 * Checks StoreMenuPresenter.canAddItem against an item's stopListInfo.availableQuantity in two
 * states of the cart: first empty, then after an order for the same store is merged into the order
 * model held by Application.getComponent(). That model is process-wide, so the second half sees
 * what mergeOrder left there, and the presenter, given only a store id, is expected to read the
 * cart from it. Items are parsed from JSON with the app's own Gson, so the MenuItemVo is built as
 * the app builds it from a server answer.
 */
package com.mirotra.customer.core.store.injection.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

/** Stock: an item on the stop list can be added only while the cart and the new quantity stay within what is left. */
@RunWith(RobolectricTestRunner.class)
public class StoreMenuPresenterTest {
    /**
     * One server for the whole class, started before its first test and stopped after its last.
     */
    private static StandInServer server;

    /** The app runs against the stand-in server on its Android host, as every test of it does. */
    @BeforeClass
    public static void startServer() throws Exception {
        // AppHost.startServer also sets the system properties that point the app and the chat SDK
        // at this server, so they are in place before the test builds any app object.
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void stopListStockLimitsWhatCanBeAdded() {
        // The store id matches the one the merged order's store carries below, so the cart that
        // order fills is this presenter's store's cart.
        StoreMenuPresenter presenter = new StoreMenuPresenter(null, "store-1");
        // Quantity 1 against 2 left; unquoted keys and single quotes are accepted because Gson's
        // fromJson on a string reads leniently.
        MenuItemVo tea = new MenuItemVo(JsonUtils.getGson().fromJson(
                "{menuItemId:'tea', name:'Tea', price:2, priceWithPromo:2, quantity:1, stopListInfo:{availableQuantity:2}}", MenuItemDto.class));
        // Nothing in the cart: 0 + 1 is within the 2 left.
        assertTrue("nothing in the cart yet", presenter.canAddItem(tea));
        // The requested quantity is changed on the VO itself: 3 is more than the 2 left even with
        // an empty cart.
        tea.quantity = 3;
        assertFalse("more than is left", presenter.canAddItem(tea));

        // An order of two teas for store-1, merged into the shared order model so the cart now
        // holds everything that is left.
        OrderDto order = new OrderDto();
        order.store = JsonUtils.getGson().fromJson("{id:'store-1'}", StoreFullDto.class);
        OrderItem line = new OrderItem();
        line.menuItemId = "tea";
        line.quantity = 2;
        order.orderItems.add(line);
        Application.getComponent().getOrderModel().mergeOrder(order);
        // Back to 1, so only the cart can make this fail: 2 held + 1 more = 3, over the 2 left.
        tea.quantity = 1;
        assertFalse("the cart already holds what is left", presenter.canAddItem(tea));

        MenuItemVo coffee = new MenuItemVo(JsonUtils.getGson().fromJson(
                "{menuItemId:'coffee', name:'Coffee', price:2, priceWithPromo:2, quantity:3, stopListInfo:{availableQuantity:2}}", MenuItemDto.class));
        // The cart holds no coffee, so the refusal comes from the new quantity alone: 0 + 3 is
        // over the 2 left.
        assertFalse("more than is left of an item the cart does not hold", presenter.canAddItem(coffee));
    }
}
