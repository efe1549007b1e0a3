/*
 * Declares selection-mode queries over orders, plus setters for the full order id list and one
 * selected id.
 */
package com.mirotra.customer.core.order.model;

import java.util.List;

public interface OrderSelectionState {
    boolean isSelectionMode();
    boolean hasSelectedOrders();
    boolean isAllSelected();
    List<String> getOrderIds();

    void setOrderIds(List<String> orderIds);
    void setSelectedOrderId(String orderId);
}
