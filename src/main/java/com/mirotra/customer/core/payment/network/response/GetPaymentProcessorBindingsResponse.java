package com.mirotra.customer.core.payment.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response listing the customer's saved card bindings.
 */
public class GetPaymentProcessorBindingsResponse extends PosBaseResponse<ListResponse<BindingResponseDto>> {
}
