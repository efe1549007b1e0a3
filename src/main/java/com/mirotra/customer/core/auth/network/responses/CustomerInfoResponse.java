package com.mirotra.customer.core.auth.network.responses;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Typed server response describing a customer looked up by phone.
 */
public class CustomerInfoResponse extends PosBaseResponse<CustomerInfoDto> {
}
