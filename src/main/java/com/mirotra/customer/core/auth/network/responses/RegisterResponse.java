package com.mirotra.customer.core.auth.network.responses;

import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Typed server response carrying the tokens issued at registration.
 */
public class RegisterResponse extends PosBaseResponse<AuthDto> {
}
