// Stand-in for Google Play services' SmsRetrieverClient (com.google.android.gms.auth.api.phone, not served here): starting consent succeeds, but no SMS is ever read here, so no SMS_RETRIEVED broadcast follows.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The sender number is ignored, though Play services uses it to filter the awaited message.
 */
public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
