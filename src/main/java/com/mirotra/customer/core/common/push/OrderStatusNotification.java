/*
 * Handles two push types that share one payload shape. The constructor parses the payload into an
 * OrderStatusChangedPayload and keeps the push type, and buildNotification formats title, message
 * and ticker for either a status change or a refund. Tapping opens a back stack of the main screen
 * on order history with the order screen on top. Building also forwards the payload to
 * PushListenerRegistry so registered screens can react.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Map;

/**
 * Notification about a changed order status or a refund of an order.
 */
public class OrderStatusNotification extends PushNotification {
    private static final String TYPE_NAME = "order_status_changed";

    private final OrderStatusChangedPayload payload;
    private final PushNotificationType pushType;

    public OrderStatusNotification(Map m, Context context, PushNotificationType pushType) {
        super(m, context);

        String payload = (String) m.get("payload");
        Logger.debug(payload);
        // Parsing happens in the constructor, so malformed payload text throws while the
        // notification object is being created.
        this.payload = JsonUtils.getGson().fromJson(payload, OrderStatusChangedPayload.class);
        this.pushType = pushType;
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        Intent orderIntent = ActivityNavigator.createOrderIntent(context, payload.orderId, null, payload.orderNumber, true, false, null, false);
        Intent ordersIntent = new Intent(context, MainActivity.class);
        ordersIntent.putExtra("extra_show_profile", ScreenType.HISTORY.navDrawerId);
        ordersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent piOrders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // TaskStackBuilder stacks the intents in the order added, so Back from the order
            // screen returns to the history list. The request code is the tag's hash, which
            // includes the order id, so with FLAG_UPDATE_CURRENT each order gets its own pending
            // intent and a repeat push for the same order refreshes its extras.
            piOrders = TaskStackBuilder.create(context)
                    .addNextIntent(ordersIntent)
                    .addNextIntent(orderIntent)
                    .getPendingIntent(getTag().hashCode(), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            piOrders = TaskStackBuilder.create(context)
                    .addNextIntent(ordersIntent)
                    .addNextIntent(orderIntent)
                    .getPendingIntent(getTag().hashCode(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // These stay null when pushType is neither ORDER_STATUS_CHANGED nor ORDER_REFUND, leaving
        // the notification without title, text or ticker.
        String title = null;
        String msg = null;
        String ticker = null;
        if (pushType == PushNotificationType.ORDER_STATUS_CHANGED) {
            OrderDto.OrderStatuses status = payload.status;
            // The message template receives two strings: the localized status name, or empty when
            // the status is absent, and the reason, or empty when it is null or empty; title and
            // ticker receive the order number.
            msg = String.format(
                    context.getString(R.string.n_order_status_changed_message),
                    status != null ? context.getString(status.getNameRes()) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : ""
            );
            title = String.format(
                    context.getString(R.string.n_order_status_changed_title),
                    payload.orderNumber
            );
            ticker = String.format(
                    context.getString(R.string.n_order_status_changed_ticker),
                    payload.orderNumber
            );
        } else if (pushType == PushNotificationType.ORDER_REFUND) {
            // Refunds use payStatus instead of status, reading its name resource from a field
            // rather than a getter.
            OrderDto.PaymentStatus status = payload.payStatus;
            msg = String.format(
                    context.getString(R.string.n_order_payment_status_changed_message),
                    status != null ? context.getString(status.nameRes) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : ""
            );
            title = String.format(
                    context.getString(R.string.n_order_payment_status_changed_title),
                    payload.orderNumber
            );
            ticker = String.format(
                    context.getString(R.string.n_order_payment_status_changed_ticker),
                    payload.orderNumber
            );
        }

        // Registered listeners are told about the payload for either push type, synchronously
        // inside buildNotification.
        PushListenerRegistry.getInstance().notifyOrderStatusChanged(payload);

        return new NotificationCompat.Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setSmallIcon(Application.getComponent().getResourceId())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setShowWhen(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(piOrders);
    }

    @Override
    public String getTag() {
        // Appending the order id gives each order its own tag, which also seeds the pending intent
        // request code above.
        return TYPE_NAME + payload.orderId;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

}
