/*
 * Builds the notification asking the customer to review an order. buildNotification parses the
 * payload string from the push data, fills title and text from string resources with the order
 * number, and sets a content intent that opens OrderReviewActivity for that order in editable
 * mode. A payload that fails to parse is logged and the notification is still built, with empty
 * strings in place of the order number and id.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.store.network.dtos.ReviewNotificationPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Map;

/**
 * Notification that asks the customer to review an order.
 */
public class OrderReviewNotification extends PushNotification {
    private static final String TYPE_NAME = "order_review";

    public OrderReviewNotification(Map m, Context context) {
        super(m, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        // parse payload
        String additional = (String) data.get("payload");
        Logger.debug(additional);
        ReviewNotificationPayload repsonse;
        // Only JsonSyntaxException is caught; on it the response is left null and the code below
        // falls back to empty values.
        try {
            repsonse = JsonUtils.getGson().fromJson(additional, ReviewNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(additional);
            Logger.logException(e);
            repsonse = null;
        }

        String title = ResourceUtils.getString(R.string.msg_order_review_title);
        String orderNumber = repsonse != null ? repsonse.orderNumber : null;
        // A null order number, from a failed parse or a missing field, becomes an empty string so
        // the formatted text never shows the word null.
        if (orderNumber == null) {
            orderNumber = "";
        }
        String text = ResourceUtils.getFormattedString(R.string.msg_order_review_text, orderNumber);

        // intent and pending intent
        Intent iReview = new Intent(context, OrderReviewActivity.class);
        String orderId = repsonse != null ? repsonse.orderId : null;
        if (orderId == null) {
            orderId = "";
        }
        iReview.putExtra("order_id", orderId);
        iReview.putExtra("is_editable", true);
        PendingIntent piReview;
        // From Android 12 (API level S) every PendingIntent must declare its mutability, and this
        // branch uses FLAG_MUTABLE; older versions use FLAG_ONE_SHOT so the intent fires once.
        // FLAG_UPDATE_CURRENT in both branches replaces the extras of an outstanding pending
        // intent with the same request code, so the latest order id is the one delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            piReview = PendingIntent.getActivity(context, AppConstants.code1412, iReview,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            piReview = PendingIntent.getActivity(context, AppConstants.code1412, iReview,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later the notification is posted only if a channel with this id exists,
        // and the channel's importance and sound take precedence over the priority and sound set
        // on the builder.
        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getComponent().getResourceId())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(piReview);
    }

    @Override
    public String getTag() {
        // Unlike the order status tag, this one carries no order id.
        return TYPE_NAME;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }
}
