/*
 * Receives install-referrer broadcasts: it logs whether the intent carries a "referrer" extra,
 * then has the shared ReferrerHandler parse that string and handle the result with the receiving
 * context.
 */
package io.jaldafen.android.core.utm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirotra.customer.core.common.helpers.Logger;

import kotlin.jvm.internal.Intrinsics;

import io.jaldafen.android.core.utm.ReferrerHandler;

public final class InstallReferrerReceiver extends BroadcastReceiver {

    private final String referrerKey = "REFERRER";

    @Override
    public void onReceive(Context app, Intent intent) {
        Logger.info(referrerKey, Intrinsics.stringPlus("has referrers: ", intent.hasExtra("referrer")));
        String stringExtra = intent.getStringExtra("referrer");
        // With no referrer extra the broadcast is only logged.
        if (stringExtra != null) {
            ReferrerHandler referrerHandler = ReferrerHandler.instance;
            referrerHandler.handle(referrerHandler.parse(stringExtra), app);
        }
    }


}
