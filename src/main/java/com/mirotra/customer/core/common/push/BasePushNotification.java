/*
 * Subclasses supply only a type string and a priority number, and the base class routes them into
 * the tag and id that PushNotification exposes.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;

import java.util.Map;

/**
 * A push identified by its type alone: the type is the tag and the priority the id, so a newer
 * push of the same type replaces the older one.
 */
public abstract class BasePushNotification extends PushNotification {

    public BasePushNotification(Map data, Context context) {
        super(data, context);
    }

    public abstract String getType();

    public abstract int getPriority();

    @Override
    public String getTag() {
        return getType();
    }

    @Override
    public int getNotificationId() {
        // Two types with the same priority still differ by tag, so neither replaces the other.
        return getPriority();
    }
}
