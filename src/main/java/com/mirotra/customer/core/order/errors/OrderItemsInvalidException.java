/*
 * Exception holding the item strings an order rejected, reported with the items-unavailable title
 * and details string resources.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class OrderItemsInvalidException extends PosException {
    public final List<String> items;


    public OrderItemsInvalidException(List<String> items) {
        super(R.string.items_unavailable_title, R.string.items_unavailable_details);
        this.items = items;
    }
}
