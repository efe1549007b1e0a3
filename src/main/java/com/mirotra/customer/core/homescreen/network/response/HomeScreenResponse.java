package com.mirotra.customer.core.homescreen.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response listing the home screen containers.
 */
public class HomeScreenResponse extends PosBaseResponse<ListResponse<HomeScreenListDto>> {
}
