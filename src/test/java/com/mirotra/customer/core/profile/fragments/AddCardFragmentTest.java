/*
 * Checks the add-card form's validation by reaching it through the payment screen. A store gets
 * online payment, an order is placed, and the payment screen is opened with a mobile instrument
 * for the processor type named below. Its pay button must lead to AddCardFragment. The submit
 * helper fills the four fields by id and presses save. Each case then reads the field errors and
 * counts the masked card numbers the server holds for the customer, which stays zero until a card
 * passes.
 */
package com.mirotra.customer.core.profile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** The card form's checks (validateCard), on the form the eWay processor asks for: address, CVV, MM/YY expiry. */
@RunWith(RobolectricTestRunner.class)
public class AddCardFragmentTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Fields are looked up on the activity, which finds them inside the current fragment's views.
     */
    private static EditText field(PaymentActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void submit(PaymentActivity activity, String number, String expiry, String cvv, String address) throws Exception {
        field(activity, R.id.profile_cardNumber).setText(number);
        field(activity, R.id.profile_expireDate).setText(expiry);
        field(activity, R.id.profile_ccv).setText(cvv);
        field(activity, R.id.profile_address).setText(address);
        activity.findViewById(R.id.profile_saveCard).performClick();
        AppHost.idle();
    }

    @Test
    public void checksEveryRequiredFieldAndTheExpiryBeforeTheCardIsSent() throws Exception {
        server.getData().setOnlinePayment("store-1", "10");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000006", "secret6");
        String orderId = PaymentRoutes.putOrder(server, customer.id, "store-1", 12).get("orderId").getAsString();
        PaymentActivity activity = PaymentActivityTest.openPayment(orderId,
                PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, PaymentProcessorType.E_WAY));
        activity.findViewById(R.id.payButton).performClick();
        AppHost.idle();
        // The card form must be the current fragment before any field can be filled.
        assertTrue(activity.getCurrentFragment() instanceof AddCardFragment);

        // Every empty required field is marked at once.
        submit(activity, "", "", "", "");
        assertNotNull(field(activity, R.id.profile_cardNumber).getError());
        assertNotNull(field(activity, R.id.profile_expireDate).getError());
        assertNotNull(field(activity, R.id.profile_ccv).getError());
        assertNotNull(field(activity, R.id.profile_address).getError());

        // The expiry must be MM/YY with a month of 1 to 12.
        String mustBeMmYy = activity.getString(R.string.expired_date_must_be_mmyy);
        // Month 13 and month 00 fail the range, and a one-digit year fails the MM/YY shape. The
        // expiry string is the assertion message, so a failing case names itself.
        for (String expiry : new String[]{"13/30", "00/30", "12/3"}) {
            submit(activity, "4111 1111 1111 1111", expiry, "123", "Main street 1");
            assertEquals(expiry, mustBeMmYy, String.valueOf(field(activity, R.id.profile_expireDate).getError()));
            // The address is filled in these cases, so the address field shows no error alongside
            // the expiry error.
            assertNull(field(activity, R.id.profile_address).getError());
            // No rejected card reaches the processor.
            assertTrue(PaymentRoutes.of(server).maskedPans(customer.id).isEmpty());
        }

        // A complete card passes and goes to the processor.
        submit(activity, "4111 1111 1111 1111", "12/30", "123", "Main street 1");
        // With expiry 12/30 and every field filled, the card passes and exactly one masked number
        // appears on the server.
        assertEquals(1, PaymentRoutes.of(server).maskedPans(customer.id).size());
    }
}
