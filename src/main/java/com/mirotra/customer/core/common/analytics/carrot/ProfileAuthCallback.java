/*
 * Handles the result of the Carrot.auth call made by CarrotAnalytics.updateProfile, mirroring
 * AuthCallback: a true result leads to Carrot.A(true), and failures are only printed.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import io.jaldafen.android.Carrot;

public final class ProfileAuthCallback implements Carrot.Callback {
    @Override
    public void onResponse(Object o) {
        // A null result makes the unboxing throw NullPointerException; a non-Boolean one fails the
        // cast.
        handleProfileAuthResult((Boolean) o);
    }

    @Override
    public void onFailure(Throwable error) {
        String message = "auth with error = " + (error != null ? error.getMessage() : null);
        System.out.println(message);
    }

    public void handleProfileAuthResult(boolean response) {

        if (response) {
            CarrotAnalytics.Companion.isSdkReady();
            Carrot.A(true);
        }
        System.out.println("auth is correct");
    }

    ProfileAuthCallback() {
    }
}
