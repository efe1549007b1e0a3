/*
 * Tests the custom tip field of the payment screen at its upper limit. The test sets up store-2
 * for online payment, signs in a customer and puts in an order. It then opens the payment activity
 * with a MOBILE instrument for ALPHA_BANK, which makes the activity start on TipsFragment. It
 * types into amount_value, reads the helper text of its TextInputLayout, presses OK, and reads
 * back the tip the server stored on the order. The refused value is tried first, so the server's
 * tip is still zero when it is checked.
 */
package com.mirotra.customer.core.payment.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivityTest;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** The tip step of the payment screen: a custom tip above 100000 is refused, the limit itself is sent. */
@RunWith(RobolectricTestRunner.class)
public class TipsFragmentTest {
    /**
     * Shared by the class and stopped after the last test.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void refusesACustomTipAboveTheLimitAndSendsTheLimit() throws Exception {
        server.getData().setOnlinePayment("store-2", "13", 5, 10, 15);
        Accounts.Customer customer = AppHost.signIn(server, "+79990000007", "secret7");
        String orderId = PaymentRoutes.putOrder(server, customer.id, "store-2", 50).get("orderId").getAsString();
        // Because an instrument is given up front, the screen starts at the tip step, which the
        // next line checks.
        PaymentActivity activity = PaymentActivityTest.openPayment(orderId,
                PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, PaymentProcessorType.ALPHA_BANK));
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof TipsFragment);
        EditText amount = activity.findViewById(R.id.amount_value);
        TextInputLayout layout = activity.findViewById(R.id.amount_layout);

        // A lone "." is cleared.
        amount.setText(".");
        // The field drops text that is only a decimal point and leaves the field empty.
        assertEquals("", amount.getText().toString());

        // Above the limit: warned while typing, and OK sends nothing.
        amount.setText("100000.01");
        // 100000.01 is one cent over the limit, and the warning appears while typing, before OK is
        // pressed.
        assertTrue(layout.isHelperTextEnabled());
        assertEquals(activity.getString(R.string.max_tips, "100000"), String.valueOf(layout.getHelperText()));
        activity.findViewById(R.id.payment_tipsOk).performClick();
        AppHost.idle();
        assertTrue(activity.getCurrentFragment() instanceof TipsFragment);
        // signum 0 means the server's tip is still zero, so the refused OK sent nothing; signum
        // also ignores the scale, so 0 and 0.00 both pass.
        assertEquals(0, server.getOrders().get(orderId).get("tips").getAsBigDecimal().signum());

        // The limit itself is allowed: the tip is sent and the payment step follows.
        amount.setText("100000");
        // The warning goes away at exactly 100000, so the limit itself is allowed.
        assertFalse(layout.isHelperTextEnabled());
        activity.findViewById(R.id.payment_tipsOk).performClick();
        AppHost.idle();
        // compareTo ignores the scale, so 100000 and 100000.00 from the server both count as
        // equal.
        assertEquals(0, new BigDecimal("100000").compareTo(server.getOrders().get(orderId).get("tips").getAsBigDecimal()));
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentFragment);
    }
}
