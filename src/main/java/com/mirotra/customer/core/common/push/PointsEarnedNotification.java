/*
 * Builds the loyalty-points notification. buildNotification parses the payload string from the
 * push data, formats the earned points into the text, and sets a content intent that opens
 * MainActivity on the history screen. A payload that fails to parse is logged, and the
 * notification is still built with its fixed title and empty text.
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
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PointsEarnedNotificationPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Map;

/**
 * Notification about loyalty points earned by the customer.
 */
public class PointsEarnedNotification extends PushNotification {
    private static final String TYPE_NAME = "points_earned";

    public PointsEarnedNotification(Map m, Context context) {
        super(m, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        // parse payload
        PointsEarnedNotificationPayload payload = null;
        String additional = (String) data.get("payload");
        Logger.debug(additional);
        // Only JsonSyntaxException is caught, leaving the payload null; a missing payload key also
        // gives null, since Gson returns null for null input.
        try {
            payload = JsonUtils.getGson().fromJson(additional, PointsEarnedNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(additional);
            Logger.logException(e);
        }

        String text = "";
        if (payload != null) {
            // The text is formatted only from a parsed payload, so a null payload never reaches
            // the format call.
            text = String.format(ResourceUtils.getString(R.string.msg_points_earned_text),
                    payload.pointsEarned);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // The extra carries the history screen's drawer id; FLAG_ACTIVITY_CLEAR_TOP closes any
        // activities above an existing MainActivity in the task instead of stacking a new one on
        // top.
        intent.putExtra("extra_show_profile", ScreenType.HISTORY.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent promoIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 3 is fixed, so every points notification maps to the same pending
            // intent; FLAG_MUTABLE declares mutability as Android 12 and later require, while
            // older versions use FLAG_ONE_SHOT so the intent fires once.
            promoIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            promoIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getComponent().getResourceId())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(ResourceUtils.getString(R.string.msg_points_earned_title))
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(promoIntent);
    }

    @Override
    public String getTag() {
        return TYPE_NAME;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }
}
