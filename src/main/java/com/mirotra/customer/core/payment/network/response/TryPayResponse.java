package com.mirotra.customer.core.payment.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;

/**
 * Typed server response to a payment attempt or a binding start.
 */
public class TryPayResponse extends PosBaseResponse<TryPayResponseDto> {
}
