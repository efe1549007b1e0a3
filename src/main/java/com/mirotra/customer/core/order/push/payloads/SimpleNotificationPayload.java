/*
 * Gson-mapped push data with a title and text to show; eventId links it to a message event.
 */
package com.mirotra.customer.core.order.push.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload of a plain text notification, optionally linked to a message event.
 */
public class SimpleNotificationPayload {

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("eventId")
    public String eventId;
}
