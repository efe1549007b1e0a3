/*
 * Turns a push message into a notification whose tap target depends on the event id in its JSON
 * payload. buildNotification parses the "payload" entry of the inherited data map and picks either
 * the message screen for one event or the main screen's messages section. It wraps that choice in
 * an immutable PendingIntent and returns the configured builder unbuilt, so the caller posts it.
 * getType and getPriority report fixed values to the base class.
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
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Map;

public class EventNotification extends BasePushNotification {

    private static final String type = "simple";

    public EventNotification(Map data, Context context) {
        super(data, context);
    }


    @Override
    public NotificationCompat.Builder buildNotification() {
        // The data map must hold a JSON string under "payload"; it is logged verbatim before Gson
        // maps it to title, text and eventId.
        String string = (String) data.get("payload");
        Logger.debug(string);
        SimpleNotificationPayload s = JsonUtils.getGson().fromJson(string, SimpleNotificationPayload.class);
        Intent intent;
        // With an event id, the id and title go into PreferenceStore rather than intent extras,
        // and NEW_TASK plus CLEAR_TASK start the message screen as the only activity of a fresh
        // task. Without one, CLEAR_TOP brings an existing MainActivity forward with the messages
        // drawer entry selected.
        if (s.eventId != null) {
            intent = new Intent(context, MessageActivity.class);
            PreferenceStore.putString2("extra_event_id", s.eventId);
            PreferenceStore.putString2("extra_event_title", s.title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_show_profile", ScreenType.MESSAGES.navDrawerId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, AppConstants.code1418, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later the channel id "chid" must name a registered channel or the
        // notification is not shown; autoCancel removes it once tapped, and the default
        // notification sound is attached.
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
