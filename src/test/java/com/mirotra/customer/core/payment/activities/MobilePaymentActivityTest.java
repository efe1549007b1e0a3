/*
 * Follows a store-pushed payment request from the push payload to a charged saved card. The server
 * gets a card binding and an order, the passcode is stored with a lock already due, and the
 * processor is set to pay. The push class must then start MobilePaymentActivity itself. The PIN
 * pad is driven by clicking the buttons labelled with each digit. A wrong code must leave the card
 * hidden; the right one must show it, and confirming then runs the payment service and marks the
 * order paid.
 */
package com.mirotra.customer.core.payment.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.push.MobilePaymentNotification;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** PY2: a payment request pushed by the store is paid with the saved card, after the passcode. */
@RunWith(RobolectricTestRunner.class)
public class MobilePaymentActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sets the passcode as the passcode screen stores it (salt, code, salt hashed), locked since long ago. */
    private static void setPasscode(String code) {
        AppHost.hashPasscode(code);
        // Moving the last pause back by two lock intervals makes the lock due, so the screen asks
        // for the passcode when it opens.
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 2 * PasscodeManager.autoLockInterval;
        PasscodeManager.save();
    }

    private static void typePin(View pin, String code) throws Exception {
        // Each digit is typed by clicking the button whose label is that digit.
        for (char digit : code.toCharArray())
            click(pin, String.valueOf(digit));
        // A rejected code is cleared 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Then lets pending requests answer before the caller checks the pad.
        AppHost.idle();
    }

    private static void click(View view, String text) {
        // Recursive over the whole tree, so every Button with matching text is clicked, not only
        // the first.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            view.performClick();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                click(((ViewGroup) view).getChildAt(i), text);
    }

    @Test
    public void paysThePushedRequestWithTheSavedCardAfterThePasscode() throws Exception {
        server.getData().setOnlinePayment("store-3", "13");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000003", "secret3");
        PaymentRoutes.of(server).addBinding(customer.id, "store-3", "411111******1111");
        // putOrder creates the order for 30 directly on the server; its id goes into the push
        // payload.
        String orderId = PaymentRoutes.putOrder(server, customer.id, "store-3", 30).get("orderId").getAsString();
        setPasscode("2580");
        // The processor must pay for the charge below to succeed; it is reset at the end.
        PaymentRoutes.of(server).setPaying(true);

        // The push starts the payment screen itself, with no notification.
        Map<String, String> push = new HashMap<>();
        // The payload is a JSON string inside the push data map, carrying the order's id and a
        // number.
        push.put("payload", "{\"orderId\":\"" + orderId + "\",\"orderNumber\":\"1000\"}");
        // buildNotification answers null for this push; the activity it started is read from the
        // application's shadow instead.
        assertNull(new MobilePaymentNotification(push, Application.getInstance()).buildNotification());
        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        MobilePaymentActivity activity = Robolectric.buildActivity(MobilePaymentActivity.class, started).setup().get();
        AppHost.idle();

        // The passcode comes first: a wrong code keeps the screen locked and nothing is paid.
        View pin = activity.findViewById(R.id.pin_container);
        assertEquals(View.VISIBLE, pin.getVisibility());
        typePin(pin, "1111");
        assertEquals(View.VISIBLE, pin.getVisibility());
        // An empty card field shows the saved card is not yet shown behind the locked pad.
        assertEquals("", ((TextView) activity.findViewById(R.id.mobilePayment_cardPan)).getText().toString());
        typePin(pin, "2580");
        assertEquals(View.GONE, pin.getVisibility());

        // The order and the saved card are shown; confirming charges the card.
        assertEquals("411111******1111", ((TextView) activity.findViewById(R.id.mobilePayment_cardPan)).getText().toString());
        activity.findViewById(R.id.mobilePayment_confirm).performClick();
        AppHost.idle();
        // runPaymentService plays the system's part for the started BindingPaymentService and
        // hands its result to this screen.
        PaymentActivityTest.runPaymentService(activity);
        // Checked on both sides: the processor's record says paid, and the order's paymentStatus
        // is 2.
        assertEquals("paid", PaymentRoutes.of(server).lastPaymentStatus(orderId));
        assertEquals("2", server.getOrders().get(orderId).get("paymentStatus").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mobilePayment_success).getVisibility());
        PaymentRoutes.of(server).setPaying(false);
        // Clears the stored passcode so later screens open without the pad.
        PasscodeManager.clearPasscodeState();
    }
}
