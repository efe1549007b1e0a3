package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu2.MenuModel;
import start.AppHost;
import standin.backend.StandInServer;

/** The stop-list rules the cart applies to a draft before showing it, with 2 Philadelphia rolls left. */
@RunWith(RobolectricTestRunner.class)
public class OrderAvailabilityFilterTest {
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
    public void keepsNoMoreThanWhatIsLeftOfAStopListedItem() throws Exception {
        // The stocks are set on the server before the menu load below, so the loaded menu carries
        // them.
        server.getData().getMenus().setStock("store-1", "store-1-philadelphia", 2);
        server.getData().getMenus().setStock("store-1", "store-1-tea", 1);
        // The subscriber is empty because only the loading of store-1's menu into the MenuModel
        // singleton matters; AppHost.idle lets that load finish before any filtering.
        MenuModel.getInstance().getMenu("store-1").subscribe(menu -> { });
        AppHost.idle();

        // One line over the stock is cut down to it; a line of an item not on the stop list stays.
        OrderDto over = OrderAvailabilityFilter.filterUnavailableItems(order(line("a", "store-1-philadelphia", 3), line("b", "store-1-california", 4)));
        assertEquals(2, over.findOrderItemById("a").quantity.intValue());
        assertEquals(4, over.findOrderItemById("b").quantity.intValue());
        // The cut line counts as one unavailable item even though it stays in the order.
        assertEquals(1, over.getUnavailableItemsCount());

        // Two lines of it over the stock together: the first is set aside as unavailable.
        OrderDto split = OrderAvailabilityFilter.filterUnavailableItems(order(line("a", "store-1-philadelphia", 2), line("b", "store-1-philadelphia", 1)));
        assertNull(split.findOrderItemById("a"));
        // Lines a (2) and b (1) make 3 against a stock of 2; once a is removed, b's 1 is within
        // the stock.
        assertEquals(1, split.getOrderItemsCount());
        assertEquals(1, split.getUnavailableItemsCount());

        // Two lines of it over the stock by more than the first line: the first is set aside and
        // the second cut down to the stock.
        OrderDto twoOver = OrderAvailabilityFilter.filterUnavailableItems(order(line("a", "store-1-philadelphia", 3), line("b", "store-1-philadelphia", 3)));
        assertNull(twoOver.findOrderItemById("a"));
        // Two lines of 3 against a stock of 2: a is removed, and b alone still exceeds the stock,
        // so it is cut from 3 to 2.
        assertEquals(2, twoOver.findOrderItemById("b").quantity.intValue());

        // Within the stock nothing changes.
        OrderDto within = OrderAvailabilityFilter.filterUnavailableItems(order(line("a", "store-1-philadelphia", 2)));
        assertEquals(2, within.findOrderItemById("a").quantity.intValue());
        assertEquals(0, within.getUnavailableItemsCount());

        // An item of a subcategory (Market, Drinks) is held to its stock too.
        OrderDto nested = OrderAvailabilityFilter.filterUnavailableItems(order(line("a", "store-1-tea", 3)));
        // Tea has a stock of 1, so a line of 3 is cut to 1.
        assertEquals(1, nested.findOrderItemById("a").quantity.intValue());
    }

    private static String line(String lineId, String menuItemId, int quantity) {
        return "{orderItemId: '" + lineId + "', menuItemId: '" + menuItemId + "', quantity: " + quantity + "}";
    }

    /** A store-1 draft with the lines. */
    private static OrderDto order(String... lines) {
        // Gson reads this lenient JSON with unquoted keys and single quotes; every draft is
        // order-1 of store-1.
        return JsonUtils.getGson().fromJson("{orderId: 'order-1', store: {id: 'store-1'}, orderItems: [" + String.join(",", lines) + "]}", OrderDto.class);
    }
}
