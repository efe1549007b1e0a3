package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response listing the promos whose free items the order can take.
 */
public class GetAvailableFreeItemsResponse extends PosBaseResponse<ListResponse<AvailableGiftsResponseDto>> {
}
