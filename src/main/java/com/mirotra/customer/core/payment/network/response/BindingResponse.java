package com.mirotra.customer.core.payment.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

/**
 * Typed server response carrying a newly created card binding.
 */
public class BindingResponse extends PosBaseResponse<BindingResponseDto> {
}
