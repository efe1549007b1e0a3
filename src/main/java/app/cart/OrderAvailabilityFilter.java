/*
 * Trims a cart order so it never asks for more than the stop-list allows, and records everything
 * it takes out in the order's unavailable list. It counts quantities per menu item id and looks up
 * each id in the store's menu. Lines whose menu item is over its stop-list limit are dropped or
 * cut down. For each of those menu items, its stop-listed related and common modifiers are
 * stripped from every line, and lines that lost a modifier are removed at the end. The order is
 * changed in place.
 */
package app.cart;

import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableModifierItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import app.menu2.MenuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//class responsible for verifying and updating order model , in case some items go unavailable
public class OrderAvailabilityFilter {

    /**
     * Works in one pass over the counted menu item ids, using the same count map for items and
     * modifiers and lowering counts as lines or modifiers are taken out. Each removal or cut adds
     * an UnavailableOrderItem, so one call can add several reports for the same menu item.
     */
    public static OrderDto filterUnavailableItems(OrderDto order) {
        Map<String, Integer> quantityPerMenuItem = new HashMap<>();
        List<String> unavailableItems = new ArrayList<>();
        // Only created when missing, so reports already in the list are kept and new ones are
        // appended after them.
        if(order.unavailableOrderItems == null){
            order.unavailableOrderItems = new ArrayList<>();
        }
        // With no order lines the count map stays empty, so the loop below is skipped and the
        // later order.orderItems.size() calls never see null.
        if (order.orderItems != null) {
            quantityPerMenuItem = order.countQuantitiesByMenuItem(order.orderItems);
        }
        for (String key : quantityPerMenuItem.keySet()) {
            // A key the store's menu does not know gives null, which skips the stop-list check and
            // both modifier scans for that key.
            MenuItemDto menuItemDto = MenuModel.getInstance().getMenuItem(order.store.id, key);
            int currentQuantity = quantityPerMenuItem.containsKey(key) ? quantityPerMenuItem.get(key) : 0;

            // Acts only when the ordered total is above the stop-list quantity; a total equal to
            // the limit is left alone.
            if (menuItemDto != null && menuItemDto.isInStopList() && currentQuantity > menuItemDto.getStopListAvailableQuantity()) {
                OrderItem orderItem = order.findOrderItemByMenuItemId(key);
                if (orderItem != null && order.orderItems != null) {
                    // Nothing left in stock: every line for this menu item is removed one by one,
                    // each reported with its full quantity, until no matching line is found.
                    if (menuItemDto.getStopListAvailableQuantity() == 0) {
                        while (order.orderItems.remove(orderItem)) {
                            if (orderItem != null) {
                                quantityPerMenuItem.put(key, currentQuantity - orderItem.quantity);
                                order.unavailableOrderItems.add(new UnavailableOrderItem(orderItem.name, orderItem.quantity, orderItem.image));
                            }
                            orderItem = order.findOrderItemByMenuItemId(key);
                        }
                    } else if (menuItemDto.getStopListAvailableQuantity() > 0 && Objects.equals(quantityPerMenuItem.get(key), orderItem.quantity)) { //the entire quantity is bigger than stoplist quantity
                        quantityPerMenuItem.put(key, menuItemDto.getStopListAvailableQuantity());
                        order.findOrderItemByMenuItemId(orderItem.menuItemId).quantity = menuItemDto.getStopListAvailableQuantity();
                        order.unavailableOrderItems.add(new UnavailableOrderItem(orderItem.name, orderItem.quantity, orderItem.image));
                    } else if (currentQuantity > orderItem.quantity && order.orderItems.remove(orderItem)) {
                        do {
                            currentQuantity -= orderItem.quantity;
                            quantityPerMenuItem.put(key, currentQuantity);
                            order.unavailableOrderItems.add(new UnavailableOrderItem(orderItem.name, orderItem.quantity, orderItem.image));
                            orderItem = order.findOrderItemByMenuItemId(key);
                        } while (orderItem != null && currentQuantity > menuItemDto.getStopListAvailableQuantity()
                                && currentQuantity > orderItem.quantity && order.orderItems.remove(orderItem));
                        // A line still pushes the total over the limit, so it is cut to the limit;
                        // in the example above the 3-line becomes 2, leaving a total of 2.
                        if (orderItem != null && currentQuantity > menuItemDto.getStopListAvailableQuantity()) {
                            quantityPerMenuItem.put(key, menuItemDto.getStopListAvailableQuantity());
                            orderItem.quantity = menuItemDto.getStopListAvailableQuantity();
                            order.unavailableOrderItems.add(new UnavailableOrderItem(orderItem.name, orderItem.quantity, orderItem.image));
                        }
                    }
                }
            }

            // Every line of the order is scanned, not only lines for this key, and a modifier is
            // checked against this menu item's related-modifier list by id. Its count comes from
            // the same map under the modifier's id, or 0 if absent.
            if (menuItemDto != null && menuItemDto.relatedModifiers != null) {
                for (int i = 0; i < order.orderItems.size(); i++) {
                    if (order.orderItems.get(i) != null && order.orderItems.get(i).relatedModifiers != null) {
                        List<OrderingModifierRequestDto> listOfModifiers = new ArrayList<>();
                        List<UnavailableModifierItem> unavailableRelatedModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifierDto : order.orderItems.get(i).relatedModifiers) {
                            int currentModifierQuantity = quantityPerMenuItem.containsKey(modifierDto.modifierId) ? quantityPerMenuItem.get(modifierDto.modifierId) : 0;
                            if (menuItemDto.findRelatedModifier(modifierDto.modifierId) != null
                                && menuItemDto.findRelatedModifier(modifierDto.modifierId).isInStopList()
                                && currentModifierQuantity > menuItemDto.findRelatedModifier(modifierDto.modifierId).getAvailableQuantity()) {
                                unavailableRelatedModifiers.add(new UnavailableModifierItem(menuItemDto.findRelatedModifier(modifierDto.modifierId).name));
                                // Lowers the modifier's count by this line's modifier quantity, so
                                // later lines with the same modifier may pass once the total fits.
                                quantityPerMenuItem.put(modifierDto.modifierId, currentModifierQuantity - modifierDto.quantity);
                                // Only the line id is queued here; the whole line is removed after
                                // all keys are done, and a duplicate id is added once.
                                if (!unavailableItems.contains(order.orderItems.get(i).orderItemId)) {
                                    unavailableItems.add(order.orderItems.get(i).orderItemId);
                                }
                            } else {
                                listOfModifiers.add(modifierDto);
                            }
                        }
                        if (unavailableRelatedModifiers.size() > 0) {
                            // The report carries the menu item's name, quantity and image with the
                            // names of the dropped modifiers, and is added only when at least one
                            // was dropped on this line.
                            order.unavailableOrderItems.add(new UnavailableOrderItem(menuItemDto.name, menuItemDto.quantity, menuItemDto.image, unavailableRelatedModifiers));
                        }
                        // Replaces the line's modifiers with the ones that passed, so a line keeps
                        // only allowed modifiers until it is removed.
                        order.orderItems.get(i).relatedModifiers = listOfModifiers;
                    }
                }
            }

            // Same pass for common modifiers; the reported name comes from findCommonModifier.
            if (menuItemDto != null && menuItemDto.modifierGroups != null) {
                for (int i = 0; i < order.orderItems.size(); i++) {
                    if (order.orderItems.get(i) != null && order.orderItems.get(i).commonModifiers != null) {
                        List<OrderingModifierRequestDto> listOfModifiers = new ArrayList<>();
                        List<UnavailableModifierItem> unavailableCommonModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifierDto : order.orderItems.get(i).commonModifiers) {
                            int currentModifierQuantity = quantityPerMenuItem.containsKey(modifierDto.modifierId) ? quantityPerMenuItem.get(modifierDto.modifierId) : 0;
                            if (menuItemDto.findCommonModifier(modifierDto.modifierId) != null
                                && menuItemDto.findCommonModifier(modifierDto.modifierId).isInStopList()
                                && currentModifierQuantity > menuItemDto.findCommonModifier(modifierDto.modifierId).getAvailableQuantity()) {
                                unavailableCommonModifiers.add(new UnavailableModifierItem(menuItemDto.findCommonModifier(modifierDto.modifierId).name));
                                // Same count lowering as for related modifiers, sharing one map,
                                // so a modifier id used in both lists is counted down by both
                                // passes.
                                quantityPerMenuItem.put(modifierDto.modifierId, currentModifierQuantity - modifierDto.quantity);
                                if (!unavailableItems.contains(order.orderItems.get(i).orderItemId)) {
                                    unavailableItems.add(order.orderItems.get(i).orderItemId);
                                }
                            } else {
                                listOfModifiers.add(modifierDto);
                            }
                        }
                        order.orderItems.get(i).commonModifiers = listOfModifiers;
                        if (unavailableCommonModifiers.size() > 0) {
                            order.unavailableOrderItems.add(new UnavailableOrderItem(menuItemDto.name, menuItemDto.quantity, menuItemDto.image, unavailableCommonModifiers));
                        }
                    }
                }
            }
        }
        // Removal waits until after the key loop so the index-based line scans above never see the
        // list shrink mid-loop; a line queued by several keys is looked up and removed for each
        // queued id.
        if (unavailableItems.size() > 0) {
            OrderItem orderItem;
            for (String posId : unavailableItems) {
                orderItem = order.findOrderItemById(posId);
                order.orderItems.remove(orderItem);
            }
        }
        // The same instance that came in, now changed, is returned.
        return order;
    }


}
