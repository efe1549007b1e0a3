// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging, not served here): it gives this install's push token, made when first asked for and dropped by deleteToken.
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

    private String token;

    public synchronized Task<String> getToken() {
        if (token == null)
            token = java.util.UUID.randomUUID().toString();
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
