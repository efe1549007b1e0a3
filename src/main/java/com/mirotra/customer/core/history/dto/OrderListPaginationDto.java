package com.mirotra.customer.core.history.dto;

import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * One page of the customer's order history.
 */
public class OrderListPaginationDto extends ListResponse<OrderDto> {
}
