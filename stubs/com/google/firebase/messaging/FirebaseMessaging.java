// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging, not served here): there is no push service, so there is no push token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(null);
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
