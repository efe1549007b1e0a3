/*
 * A lazily created singleton that passes a push's data map to NotificationManager. Pushes without
 * a "conversation" key are ignored.
 */
package io.jaldafen.android.core.service;

import com.google.firebase.messaging.RemoteMessage;

import io.jaldafen.android.presentation.mvp.notifications.NotificationManager;

import java.util.Map;

/**
 * Handles the chat's pushes: a push names its conversation ("conversation") and carries the
 * message ("title", "body"); it is shown unless that conversation is open.
 */
public final class CarrotService {
    private static CarrotService instance;

    private CarrotService() {
    }

    /**
     * synchronized, so that threads making the first call at the same time still get a single
     * instance.
     */
    public static synchronized CarrotService getInstance() {
        if (instance == null) {
            instance = new CarrotService();
        }
        return instance;
    }

    /**
     * True for a push of the chat, which names its conversation.
     */
    public static boolean isChatPush(RemoteMessage message) {
        Map<String, String> data = message.getData();
        return data != null && data.containsKey("conversation");
    }

    public final void handleMessage(RemoteMessage message) {
        if (!isChatPush(message)) {
            return;
        }
        Map<String, String> data = message.getData();
        // A missing "title" or "body" key is passed on as null.
        NotificationManager.getInstance().showMessage(data.get("conversation"), data.get("title"), data.get("body"));
    }
}
