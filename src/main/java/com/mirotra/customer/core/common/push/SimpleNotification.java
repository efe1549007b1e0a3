/*
 * Builds a notification from a push message's JSON payload that always opens the main screen on
 * its messages section. buildNotification parses the "payload" string from the inherited data map,
 * prepares the launch intent, wraps it in an immutable PendingIntent and returns the configured
 * builder unbuilt, so the caller posts it.
 */
package com.mirotra.customer.core.common.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Map;

public class SimpleNotification extends BasePushNotification {

    private static final String type = "simple";

    public SimpleNotification(Map data, Context context) {
        super(data, context);
    }


    @Override
    public NotificationCompat.Builder buildNotification() {
        // The map must carry the JSON under "payload"; it is logged verbatim, then Gson maps it to
        // the title and text used below.
        String string = (String) data.get("payload");
        Logger.debug(string);
        SimpleNotificationPayload s = JsonUtils.getGson().fromJson(string, SimpleNotificationPayload.class);
        Intent intent;
        intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", ScreenType.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android matches PendingIntents by request code and intent, ignoring extras, and with no
        // update flag a matching one from an earlier notification is reused as it was; here it
        // carries the same drawer id anyway.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, AppConstants.code1418, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle lets the full text show when expanded, while setContentText gives the
        // one-line collapsed form and the title doubles as ticker text.
        return
                new NotificationCompat.Builder(context, "chid")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(s.text))
                        .setSmallIcon(Application.getComponent().getResourceId())
                        .setColor(context.getResources().getColor(R.color.push))
                        .setContentTitle(s.title)
                        .setContentText(s.text)
                        .setTicker(s.title)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSound(defaultSoundUri)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContentIntent(pendingIntent);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
