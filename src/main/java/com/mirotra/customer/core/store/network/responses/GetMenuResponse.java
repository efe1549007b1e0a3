package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;

/**
 * Typed server response carrying a store's menu categories.
 */
public class GetMenuResponse extends PosBaseResponse<ListResponse<MenuCategoryDto>> {
}
