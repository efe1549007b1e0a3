/*
 * Feeds each push type to the messaging listener service through a messaging intent. It checks
 * which notification the service posts and which screen that notification's pending intent opens.
 * push clears the notification manager first, so the returned notification is only ever the one
 * left by that delivery. A payment push is checked by the activity it starts directly, and an
 * unknown type by posting nothing.
 */
package com.mirotra.customer.core.common.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** OR5: each push type the app knows shows its notification, which opens its screen; an unknown type is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PosFcmListenerServiceTest {

    @Test
    public void showsEachPushTypeAndOpensItsScreen() {
        // One order payload serves every order-related type, and its orderId is the value the
        // order screens must receive.
        String order = "{\"orderId\":\"o-7\",\"orderNumber\":\"107\",\"status\":\"6\",\"payStatus\":\"1\"}";
        assertOpens(push("order_status_changed", order), OrderActivity.class, "order_id", "o-7");
        assertOpens(push("order_refund", order), OrderActivity.class, "order_id", "o-7");
        assertOpens(push("order_review", order), OrderReviewActivity.class, "order_id", "o-7");
        // Points and message pushes open the main activity, carrying the drawer id of the screen
        // to show.
        assertOpens(push("points_earned", "{\"points\":10}"), MainActivity.class, "extra_show_profile", ScreenType.HISTORY.navDrawerId);
        assertOpens(push("promocode", "{\"title\":\"Gift\",\"text\":\"CODE1\"}"), MainActivity.class, "extra_show_profile", ScreenType.MESSAGES.navDrawerId);
        assertOpens(push("simple", "{\"title\":\"Hi\",\"text\":\"News\"}"), MainActivity.class, "extra_show_profile", ScreenType.MESSAGES.navDrawerId);
        assertOpens(push("event", "{\"title\":\"Hi\",\"text\":\"News\"}"), MainActivity.class, "extra_show_profile", ScreenType.MESSAGES.navDrawerId);

        // A payment request opens its screen at once; an unknown type shows nothing.
        assertEquals(null, push("mobile_payment", order));
        // The payment screen is started from the application, so its intent is read from the
        // application's shadow rather than from a notification.
        Intent pay = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(MobilePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(null, push("survey", order));
    }

    /** Delivers a push to the service as the platform does, and gives the notification it left, if any. */
    private static Notification push(String type, String payload) {
        NotificationManager manager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications makes index 0 belong to this push alone.
        manager.cancelAll();
        ShadowNotificationManager notifications = shadowOf(manager);
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("type", type);
        intent.putExtra("payload", payload);
        // Creating the service and starting it with the intent delivers the push before the
        // notifications are read.
        Robolectric.buildService(PosFcmListenerService.class, intent).create().startCommand(0, 1);
        return notifications.getAllNotifications().isEmpty() ? null : notifications.getAllNotifications().get(0);
    }

    private static void assertOpens(Notification notification, Class<?> screen, String extra, Object value) {
        // The notification's content intent is a PendingIntent. Its shadow keeps the Intent it
        // wraps, whose component and extra identify the screen.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(value, opened.getExtras().get(extra));
    }
}
