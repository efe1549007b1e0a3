/*
 * Holds the raw push data and a context for subclasses, which build the notification and name its
 * tag and id. getBuilder and getId are plain aliases of buildNotification and getNotificationId.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.Map;

/**
 * A received push: its data map and how to show it. The tag and id pair identifies the posted
 * notification, so a later push with the same pair replaces it.
 */
public abstract class PushNotification {

    /**
     * A raw Map, so subclasses must cast the values they read.
     */
    protected final Map data;
    protected final Context context;

    public PushNotification(Map data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Null when the push shows no notification (it may act directly instead).
     */
    public abstract NotificationCompat.Builder buildNotification();

    public abstract String getTag();

    public abstract int getNotificationId();

    public NotificationCompat.Builder getBuilder() {
        return buildNotification();
    }

    public int getId() {
        return getNotificationId();
    }
}
