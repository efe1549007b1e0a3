/*
 * Receives the outcome of Carrot.setup started by CarrotAnalytics.initialize; a true result
 * switches on the shared tracking flag before calling Carrot.A(true), while errors are only
 * printed to standard output.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import io.jaldafen.android.Carrot;

public final class SetupCallback implements Carrot.Callback {
    @Override
    public void onResponse(Object o) {
        // A null result throws NullPointerException on unboxing, so the flag stays off.
        handleSetupResult((Boolean) o);
    }

    @Override
    public void onFailure(Throwable error) {
        String message = "ZaldaraSDK error = " + (error != null ? error.getMessage() : null);
        System.out.println(message);
    }

    public void handleSetupResult(boolean response) {

        if (response) {
            CarrotAnalytics.Companion.setTrackingEnabled(true);
            Carrot.A(true);
        }
        System.out.println("ZaldaraSDK success setup");
    }

    SetupCallback() {
    }
}
