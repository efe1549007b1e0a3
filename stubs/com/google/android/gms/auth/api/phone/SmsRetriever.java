// Stand-in for Google Play services' SmsRetriever (com.google.android.gms.auth.api.phone, not served here): names of the SMS_RETRIEVED broadcast and a client.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * getClient ignores its context here; Play services binds the client to that context.
 */
public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
