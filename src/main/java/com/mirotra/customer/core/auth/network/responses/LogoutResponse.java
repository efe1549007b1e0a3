package com.mirotra.customer.core.auth.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Typed server response to a logout request.
 */
public class LogoutResponse extends PosBaseResponse<Object> {
}
