/*
 * Holds an access token and a refresh token, each with its expiry date. An instance is built
 * either from four separate values or from an auth DTO. All fields are final, so a new instance is
 * needed whenever the tokens change.
 */
package app.auth.model;

import com.mirotra.customer.core.auth.network.dto.AuthDto;

import java.util.Date;

public class AuthTokens {

    public final String accessToken;
    public final Date accessTokenExpiry;
    public final String refreshToken;
    public final Date refreshTokenExpiry;

    public AuthTokens(String accessToken, Date accessTokenExpiry, String refreshToken, Date refreshTokenExpiry){
        this.accessToken = accessToken;
        this.accessTokenExpiry = accessTokenExpiry;
        this.refreshToken = refreshToken;
        this.refreshTokenExpiry = refreshTokenExpiry;
    }

    public AuthTokens(AuthDto tokenDto) {
        this.accessToken = tokenDto.accessToken;
        // The DTO's tokenExpired date becomes the access-token expiry and refreshTokenExpired the
        // refresh-token expiry; references are copied as they are, with no null checks.
        this.accessTokenExpiry = tokenDto.tokenExpired;
        this.refreshToken = tokenDto.refreshToken;
        this.refreshTokenExpiry = tokenDto.refreshTokenExpired;

    }
}
