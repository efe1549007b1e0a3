package com.mirotra.customer.core.promo.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response listing the customer's personal promos.
 */
public class GetPersonalPromosResponse extends PosBaseResponse<ListResponse<PromoDetailsDto>> {
}
