/*
 * One-shot receiver for the SMS User Consent flow. A screen creates it with its activity and
 * registers it. On the first SMS_RETRIEVED broadcast it unregisters itself, checks the status and,
 * on success, launches the consent intent from that activity for a result. A failure at any step
 * ends quietly and the user types the code; only a missing consent activity is logged.
 */
package com.mirotra.customer.core.auth.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mirotra.customer.core.common.helpers.Logger;

/**
 * Receives SMS_RETRIEVED after SmsRetriever.startSmsUserConsent and opens the system consent
 * dialog. The chosen message comes back to the host's onActivityResult under
 * REQUEST_CODE_SMS_CONSENT, where the fragments read EXTRA_SMS_MESSAGE and keep its digits.
 */
public class SmsRetrieverReceiver extends BroadcastReceiver {

    /**
     * The request code the login, reset-password and verify-contact screens match in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SMS_CONSENT = 4000;

    /**
     * May be null, in which case onReceive skips the dialog.
     */
    private final Activity activity;

    public SmsRetrieverReceiver(Activity activity) {
        this.activity = activity;
    }

    /** Stops listening; a receiver already unregistered, by its broadcast or a screen, is left as it is. */
    public void unregister(Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch below is what makes a second call harmless.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // Already unregistered.
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and leave the receiver registered.
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // Each screen registers a new receiver, so this one stops listening after the first
        // broadcast, whether it carried a message or a timeout.
        unregister(context);

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            // TIMEOUT: no message arrived within five minutes; the code is typed by hand.
            return;
        }
        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        // The dialog is not started from an activity that is already finishing.
        if (consentIntent == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivityForResult(consentIntent, REQUEST_CODE_SMS_CONSENT);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }
}
