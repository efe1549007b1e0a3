// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging, not served here): a push message's data, read from the bundle it arrives in.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The string entries of the message. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Every string extra is kept, whereas Firebase's getData leaves out reserved keys such
            // as from and collapse_key.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
