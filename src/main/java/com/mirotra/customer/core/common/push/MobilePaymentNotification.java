/*
 * Push handler for the mobile_payment type. The constructor parses the payload string from the
 * push data into a MobilePaymentPayload, and buildNotification starts MobilePaymentActivity
 * directly with the order id and number, returning null instead of a builder.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.push.payloads.MobilePaymentPayload;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import java.util.Map;

/**
 * Opens the mobile payment screen for the order instead of showing a notification.
 */
public class MobilePaymentNotification extends PushNotification {

    private static final String TYPE_NAME = "mobile_payment";

    private final MobilePaymentPayload payload;

    public MobilePaymentNotification(Map m, Context context) {
        super(m, context);

        String payload = (String) m.get("payload");
        Logger.debug(payload);
        // Parsing happens in the constructor, so malformed payload text throws here rather than
        // when the notification is built.
        this.payload = JsonUtils.getGson().fromJson(payload, MobilePaymentPayload.class);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        Intent payIntent = new Intent(context, MobilePaymentActivity.class);
        payIntent.putExtra("order_id", payload.orderId);
        payIntent.putExtra("order_number", payload.orderNumber);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(payIntent);
        return null;
    }

    @Override
    public String getTag() {
        // The order id makes the tag distinct for each order.
        return TYPE_NAME + payload.orderId;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }
}
