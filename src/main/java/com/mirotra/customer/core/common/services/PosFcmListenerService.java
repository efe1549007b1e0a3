/*
 * Receives Firebase messages and token refreshes. onMessageReceived first asks Carrot.u about a
 * message and hands any message it accepts to Carrot.z. Any other message has its "type" data
 * field parsed with Gson into a PushNotificationType, which builds the PushNotification that
 * showNotification posts. onNewToken sends a new token to the push service only when the account
 * session is logged in and the token is non-empty. The outcome of that call is only logged,
 * through onTokenRegistered or onTokenRegisterFailed.
 */
package com.mirotra.customer.core.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotification;
import com.mirotra.customer.core.common.push.PushNotificationType;
import com.yumasoft.ypos.itsushi.customer.R;

import io.jaldafen.android.Carrot;

/**
 * Handles incoming FCM messages and token refreshes; messages that Carrot.u accepts go to Carrot, all
 * others are built from their "type" data field.
 */
public class PosFcmListenerService extends FirebaseMessagingService {

    private final static String TAG = "PosFcmListenerService";

    /**
     * The id of the high-importance channel that showNotification registers on Android O and
     * later.
     */
    public final static String CHANNEL_ID = "chid";

    public PosFcmListenerService() {
    }

    private static void onTokenRegistered(PosBaseResponse r) {
        Logger.debug(TAG, "push token register success");
    }

    private static void onTokenRegisterFailed(Throwable err) {
        Logger.debug(TAG, "push token register failed");
        Logger.logException(err);
    }

    private void showNotification(PushNotification pushMsg) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is registered on every notification shown. Registering an existing channel
        // id again does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels();
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder = pushMsg.getBuilder();
        // A null builder or a null built notification means nothing is posted.
        if (notificationBuilder!=null) {
            Notification notification = notificationBuilder.build();
            if (notification!=null) {
                // Android replaces an existing notification that has the same tag and id, so the
                // PushNotification controls whether a message replaces an earlier one or stacks
                // next to it.
                notificationManager.notify(pushMsg.getTag(), pushMsg.getId(), notification);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (Carrot.u(message)){
            Carrot.z(message, this);
        } else {
            String type = message.getData().get("type");
            // Gson returns null for a null string, so a message with no "type" field ends in the
            // unsupported-type log.
            PushNotificationType pushType = JsonUtils.getGson().fromJson(type, PushNotificationType.class);

            if (pushType != null) {
                PushNotification pushMsg = pushType.createNotificationBuilder(message.getData(), this);
                showNotification(pushMsg);
            } else {
                Logger.error("Received push with unsupported type " + type);
            }
        }
    }

    @Override
    public void onNewToken(String mToken) {

        // A refresh that arrives while logged out, or with an empty token, is only logged. Nothing
        // here sends that token later.
        if (PosAccountSession.isLoggedIn()) {
            if (!TextUtils.isEmpty(mToken)) {
                Application.getComponent().pushService().registerPushToken(mToken)
                        .subscribe(r -> onTokenRegistered((PosBaseResponse) r),
                                err -> onTokenRegisterFailed((Throwable)err)

                        );
            } else {
                Logger.warn(TAG, "push token is empty on login");
            }
        } else {
            Logger.warn(TAG, "user is logged out on push token refresh");
        }
    }
}
