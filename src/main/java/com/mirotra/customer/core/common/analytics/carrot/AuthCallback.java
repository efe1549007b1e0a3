package com.mirotra.customer.core.common.analytics.carrot;

import ti.f_2;

/**
 * Gets the result of the authorization started in authorizeProfile.
 */
public final class AuthCallback implements f_2.e_2 {
    @Override
    public void onResponse(Object o) {
        // A null or non-Boolean response throws on the cast or on unboxing.
        handleAuthResult((Boolean) o);
    }

    @Override
    public void a(Throwable error) {
        String message = "auth with error = " + (error != null ? error.getMessage() : null);
        System.out.println(message);
    }

    public void handleAuthResult(boolean response) {

        if (response) {
            // The returned value is discarded, so this line has no effect.
            CarrotAnalytics.Companion.isSdkReady();
            f_2.A(true);
        }
        // Printed whether or not authorization succeeded.
        System.out.println("auth is correct");
    }

    AuthCallback() {
    }
}
