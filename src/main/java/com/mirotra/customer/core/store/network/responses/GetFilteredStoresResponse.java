package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

/**
 * Typed server response carrying one page of stores.
 */
public class GetFilteredStoresResponse extends PosBaseResponse<ListResponse<StoreLessDto>> {
}
