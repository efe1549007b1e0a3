package com.mirotra.customer.core.promo.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response carrying one page of promos.
 */
public class GetFilteredPromosResponse extends PosBaseResponse<ListResponse<PromoListDto>> {
}
