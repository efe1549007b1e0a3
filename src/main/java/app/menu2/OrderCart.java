/*
 * Reads and edits one store's recent local draft order through OrderModel. Every method looks the
 * draft up again with findRecentDraftOrder, so nothing is cached here. Adds go through mergeOrder
 * with a one-line order, while removals change the draft's line in place and then save the whole
 * order.
 */
package app.menu2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart of one store: its recent local draft order in OrderModel, so the order screen opened
 * from the cart shows the same lines.
 */
public class OrderCart {

    private OrderDto findOrder(String storeId) {
        return Application.getComponent().getOrderModel().findRecentDraftOrder(storeId, true);
    }

    public OrderItem getItem(String storeId, String menuItemId) {
        OrderDto order = findOrder(storeId);
        return order != null ? order.findOrderItemByMenuItemId(menuItemId) : null;
    }

    /**
     * Merges a one-line order for the item into the store's draft, the way the menu adds items.
     * True when the item became a new line, false when it raised the quantity of an equal line.
     */
    public boolean add(MenuItemVo item, BigDecimal count, StoreFullDto store, String vendingDeviceId) {
        OrderItem orderItem = new OrderItem();
        orderItem.menuItemId = item.menuItemId;
        // A count of 0 counts as 1.
        orderItem.quantity = count.signum() == 0 ? 1 : count.intValue();
        orderItem.localBasePrice = item.priceWithPromo;
        orderItem.localTotalPrice = item.priceWithPromo;
        orderItem.totalPrice = item.priceWithPromo;
        orderItem.isModifiersAvailable = !item.hasNoModifierChoices();
        orderItem.name = item.name;
        orderItem.description = item.description;
        orderItem.image = item.image;
        orderItem.categoryName = item.categoryName;
        orderItem.currency = item.currency;

        OrderDto order = new OrderDto();
        order.store = store;
        order.setVendingDeviceId(vendingDeviceId);
        // The order's delivery time is the future menu date MenuModel holds for this store.
        order.deliveryTime = MenuModel.getInstance().getFutureMenuDate(store.id);
        order.orderItems.add(orderItem);

        OrderDto draft = findOrder(store.id);
        // Checked before mergeOrder changes the draft; contains relies on OrderItem equality, so
        // what counts as an equal line is up to OrderItem.equals.
        boolean newLine = draft == null || draft.orderItems == null || !draft.orderItems.contains(orderItem);
        Application.getComponent().getOrderModel().mergeOrder(order);
        return newLine;
    }

    /**
     * Takes one off the line; a line that reaches zero leaves the order.
     */
    public void removeItem(String storeId, OrderItem orderItem) {
        OrderDto order = findOrder(storeId);
        // Lines are matched by orderItemId, not by menu item; with no draft or no such line the
        // call returns without saving anything.
        OrderItem line = order != null ? order.findOrderItemById(orderItem.orderItemId) : null;
        if (line == null) {
            return;
        }
        line.quantity--;
        if (line.quantity <= 0) {
            // The line leaves the list held by the looked-up draft, so the change is only kept
            // because saveOrder runs next.
            order.orderItems.remove(line);
        }
        Application.getComponent().getOrderModel().saveOrder(order);
    }

    public int getQuantity(String storeId, OrderItem orderItem) {
        OrderDto order = findOrder(storeId);
        OrderItem line = order != null ? order.findOrderItemById(orderItem.orderItemId) : null;
        // Zero when there is no draft or no line with that id.
        return line != null ? line.quantity : 0;
    }

    /**
     * The draft's lines, or null when the store has no draft.
     */
    public List<OrderItem> getItems(String storeId) {
        OrderDto order = findOrder(storeId);
        return order != null ? order.orderItems : null;
    }
}
