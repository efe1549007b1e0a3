/*
 * Token envelope with a validity check.
 */
package com.mirotra.customer.core.auth.network.responses;

import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Typed server response carrying the tokens issued at sign-in.
 */
public class LoginResponse extends PosBaseResponse<AuthDto> {

    /**
     * True only when the error list is null or empty, a result exists and it has an access token;
     * a refresh token is not required.
     */
    public boolean isValid() {
        return (errors == null || errors.isEmpty()) && result != null && result.accessToken != null;
    }
}
