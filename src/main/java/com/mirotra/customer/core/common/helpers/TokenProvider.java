/*
 * Holds a random session token created once, when the class is first initialised, and returned
 * unchanged for the rest of the process. getSessionToken reads it through the TokenGenerator
 * instance.
 */
package com.mirotra.customer.core.common.helpers;

import java.math.BigInteger;
import java.security.SecureRandom;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TokenProvider {
    public static final int ZERO = 0;
    public static final TokenProvider.TokenGenerator INSTANCE = new TokenProvider.TokenGenerator((DefaultConstructorMarker) null);
    /**
     * Depends on INSTANCE being initialised first, which the declaration order guarantees.
     */
    public static final String TOKEN = TokenProvider.TokenGenerator.generateToken(INSTANCE);

    public static final class TokenGenerator {
        private TokenGenerator() {
        }

        public TokenGenerator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final String generateToken(TokenGenerator tokenGenerator) {
            return tokenGenerator.newRandomToken();
        }

        private final String newRandomToken() {
            // Draws 130 random bits from SecureRandom and writes them in base-32 digits 0-9 and
            // a-v, giving at most 26 characters. Leading zero digits are dropped, so the token can
            // be shorter.
            BigInteger bigInteger = new BigInteger(130, new SecureRandom());
            return bigInteger.toString(32).toString();
        }

        public final String getToken() {
            return TokenProvider.TOKEN;
        }
    }

    public static final String getSessionToken() {
        return TokenProvider.INSTANCE.getToken();
    }
}
