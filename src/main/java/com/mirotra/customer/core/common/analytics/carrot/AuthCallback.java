/*
 * Handles the result of the Carrot.auth call made by CarrotAnalytics.authorizeProfile: a true
 * result leads to Carrot.A(true), and failures are only printed to standard output.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import io.jaldafen.android.Carrot;

public final class AuthCallback implements Carrot.Callback {
    @Override
    public void onResponse(Object o) {
        // Unboxing throws NullPointerException if the SDK passes null; a non-Boolean value fails
        // the cast.
        handleAuthResult((Boolean) o);
    }

    @Override
    public void onFailure(Throwable error) {
        String message = "auth with error = " + (error != null ? error.getMessage() : null);
        System.out.println(message);
    }

    public void handleAuthResult(boolean response) {

        if (response) {
            CarrotAnalytics.Companion.isSdkReady();
            Carrot.A(true);
        }
        System.out.println("auth is correct");
    }

    AuthCallback() {
    }
}
