/*
 * Posts chat notifications through the system notification service. Each conversation gets one
 * slot, keyed by its id as the tag plus a fixed number, so a newer message replaces the older one
 * for that conversation. showMessage posts only while enabled is set and for a conversation other
 * than the one last opened. onConversationOpened records that id and removes its notification.
 * Both do nothing while CarrotComponent's API is null.
 */
package io.jaldafen.android.presentation.mvp.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import sdk.CarrotComponent;

/**
 * The chat's notifications, one per conversation (tagged with its id). Opening a conversation
 * removes its notification, and none is shown for the conversation that is open.
 */
public final class NotificationManager {
    private static final String CHANNEL_ID = "carrot_chat";
    private static final int NOTIFICATION_ID = 1;
    private static NotificationManager instance;
    /**
     * Starts empty, so before any conversation is opened, a notification may be shown for any
     * conversation.
     */
    private String openedConversationId = "";
    private volatile boolean enabled;

    private NotificationManager() {
    }

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public final void onConversationOpened(String conversationId) {
        this.openedConversationId = conversationId;
        android.app.NotificationManager manager = systemManager();
        if (manager != null) {
            manager.cancel(conversationId, NOTIFICATION_ID);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void showMessage(String conversationId, String title, String text) {
        // Example: with conversation c1 opened, a message for c1 returns here, while one for c2 is
        // posted.
        if (!enabled || conversationId == null || conversationId.equals(this.openedConversationId)) {
            return;
        }
        android.app.NotificationManager manager = systemManager();
        if (manager == null) {
            return;
        }
        Context context = CarrotComponent.getComponentApi().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. Creating one again with the same id
            // does not add a second channel, so it is made on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", android.app.NotificationManager.IMPORTANCE_HIGH));
        }
        // With auto-cancel, the notification is removed when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(conversationId, NOTIFICATION_ID, builder.build());
    }

    private android.app.NotificationManager systemManager() {
        if (CarrotComponent.getComponentApi() == null) {
            return null;
        }
        return (android.app.NotificationManager) CarrotComponent.getComponentApi().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
