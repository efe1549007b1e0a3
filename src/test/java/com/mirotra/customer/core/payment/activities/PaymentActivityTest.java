/*
 * Pays orders on PaymentActivity for three kinds of processor. Each kind runs first while the
 * server's processor declines and then after setPaying(true). The web-form processor is driven by
 * playing the browser: the form is fetched, its action is posted with the card number, and the
 * redirect is fed to the WebViewClient. The card-form processors fill AddCardFragment and then run
 * BindingPaymentService by hand through runPaymentService, since the host cannot deliver the
 * screen's activity result itself. openPayment, submitGatewayPage and runPaymentService are also
 * called by the other payment tests.
 */
package com.mirotra.customer.core.payment.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentSuccessFragment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** PY1: an order is paid from the payment screen the order screen starts, with the store's processor. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The payment screen as OrderHolderFragment.startPayment opens it, for an order of the signed-in customer. */
    public static PaymentActivity openPayment(String orderId, PaymentInstrument instrument) throws Exception {
        Intent intent = ActivityNavigator.createPaymentIntent(Application.getInstance(), orderId, instrument);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Only AppHost.idle runs here, with no looper time advanced; callers click on from this
        // state.
        AppHost.idle();
        return activity;
    }

    /** What a browser does on the gateway's page: loads it, types the card and submits; answers where it is sent. */
    static String submitGatewayPage(String pageUrl, String cardNumber) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl).openConnection();
        String html;
        // The page body is read whole as UTF-8, and the form is found in it by matching text, not
        // by parsing.
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        HttpURLConnection submit = (HttpURLConnection) new URL(new URL(pageUrl), action.group(1)).openConnection();
        // Redirects are not followed, so the 302's Location can be returned; following it would
        // fetch the result page instead.
        submit.setInstanceFollowRedirects(false);
        submit.setRequestMethod("POST");
        submit.setDoOutput(true);
        try (OutputStream out = submit.getOutputStream()) {
            // The body is the single field cardNumber; card digits need no URL encoding.
            out.write(("cardNumber=" + cardNumber).getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than a redirect fails the test here.
        assertEquals(302, submit.getResponseCode());
        return submit.getHeaderField("Location");
    }

    /** The web view of the current payment form reaches where the gateway sent it. */
    private static void browseGatewayForm(PaymentActivity activity, String cardNumber) throws Exception {
        Fragment form = activity.getCurrentFragment();
        // The message names the fragment found, so a failure shows which screen was up instead.
        assertTrue(String.valueOf(form), form instanceof OnlinePaymentFragment);
        WebView webView = form.requireView().findViewById(R.id.payment_webview);
        String formUrl = shadowOf(webView).getLastLoadedUrl();
        assertTrue(formUrl, formUrl.startsWith("http://127.0.0.1:"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The shadow WebView loads nothing, so the client is told the form started and finished,
        // then that the redirect target started, which is where the screen reacts to the gateway's
        // answer.
        client.onPageStarted(webView, formUrl, null);
        client.onPageFinished(webView, formUrl);
        client.onPageStarted(webView, submitGatewayPage(formUrl, cardNumber), null);
        AppHost.idle();
    }

    @Test
    public void paysThroughTheProcessorsWebFormOnlyWhenTheGatewayPays() throws Exception {
        // Online payment is switched on for store-1 before the screen loads the store's processor.
        server.getData().setOnlinePayment("store-1", "13");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000001", "secret1");
        PaymentInstrument mobile = PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, PaymentProcessorType.ALPHA_BANK);

        // Unpaid by default: the gateway declines and the screen shows the failure.
        String declined = PaymentRoutes.putOrder(server, customer.id, "store-1", 25).get("orderId").getAsString();
        PaymentActivity activity = openPayment(declined, mobile);
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentFragment);
        // payButton moves the screen to the processor's form, which browseGatewayForm then checks.
        activity.findViewById(R.id.payButton).performClick();
        AppHost.idle();
        browseGatewayForm(activity, "4111111111111111");
        // The decline is seen both on the processor's record and in the order's paymentStatus, 1
        // here against 2 once paid.
        assertEquals("declined", PaymentRoutes.of(server).lastPaymentStatus(declined));
        assertEquals("1", server.getOrders().get(declined).get("paymentStatus").getAsString());
        assertTrue(activity.getCurrentFragment() instanceof PaymentFragment);
        // The failure text is read from the screen's error_details view and compared literally.
        assertEquals("Payment failure", ((android.widget.TextView) activity.findViewById(R.id.error_details)).getText().toString());

        // The test's own call makes the gateway pay: the order is paid and the success screen shows.
        PaymentRoutes.of(server).setPaying(true);
        String paid = PaymentRoutes.putOrder(server, customer.id, "store-1", 25).get("orderId").getAsString();
        // A new order and a new screen, so nothing from the declined attempt carries over.
        activity = openPayment(paid, mobile);
        activity.findViewById(R.id.payButton).performClick();
        AppHost.idle();
        browseGatewayForm(activity, "4111111111111111");
        JsonObject order = server.getOrders().get(paid);
        assertEquals("2", order.get("paymentStatus").getAsString());
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentSuccessFragment);
        // Restores declining for the tests that follow on the same server.
        PaymentRoutes.of(server).setPaying(false);
    }

    /**
     * Runs the payment service the screen started, as the system would. The Robolectric host makes no
     * activity-result PendingIntent (createPendingResult answers null), so the test stands in for the
     * system there: the service answers through a PendingIntent whose intent reaches the screen as its result.
     */
    static void runPaymentService(android.app.Activity activity) throws Exception {
        // Takes the next service the app asked to start; the screen must have started
        // BindingPaymentService before this call.
        Intent service = shadowOf(Application.getInstance()).getNextStartedService();
        assertEquals(BindingPaymentService.class.getName(), service.getComponent().getClassName());
        // The extra's name is spelled as the app reads it; FLAG_MUTABLE lets the sender fill
        // extras into the broadcast intent when sending it.
        service.putExtra("payment_activty_result", PendingIntent.getBroadcast(Application.getInstance(), 0,
                new Intent("payment_result"), PendingIntent.FLAG_MUTABLE));
        // Runs the service in this thread, with start flags 0 and start id 1.
        Robolectric.buildService(BindingPaymentService.class, service).create().startCommand(0, 1);
        AppHost.idle();
        List<Intent> sent = shadowOf(Application.getInstance()).getBroadcastIntents();
        // The last broadcast is taken as the service's answer, and its action proves it came
        // through the PendingIntent set above.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("payment_result", result.getAction());
        // Hands the broadcast intent to the screen as its activity result, under the request and
        // result codes that AppConstants defines.
        shadowOf(activity).callOnActivityResult(AppConstants.code1413, AppConstants.code3000, result);
        AppHost.idle();
    }

    /** Fills the processor's card form and submits it. */
    private static void submitCard(PaymentActivity activity, String number, String expiry) throws Exception {
        // Expects the card form that the pay click already put on screen.
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof AddCardFragment);
        ((EditText) activity.findViewById(R.id.profile_cardNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.profile_expireDate)).setText(expiry);
        ((EditText) activity.findViewById(R.id.profile_ccv)).setText("123");
        // Save sends the card to the processor, and AppHost.idle lets that request finish.
        activity.findViewById(R.id.profile_saveCard).performClick();
        AppHost.idle();
    }

    @Test
    public void paysThroughTheProcessorsCardFormOnlyWhenTheProcessorPays() throws Exception {
        // Store-2's online payment is set to another processor, so the card-form path is taken.
        server.getData().setOnlinePayment("store-2", "8");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000002", "secret2");
        PaymentInstrument mobile = PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, PaymentProcessorType.WORLD_NET);

        // Unpaid by default: the card is kept, the charge is declined and the screen shows the failure.
        String declined = PaymentRoutes.putOrder(server, customer.id, "store-2", 40).get("orderId").getAsString();
        PaymentActivity activity = openPayment(declined, mobile);
        activity.findViewById(R.id.payButton).performClick();
        AppHost.idle();
        submitCard(activity, "4111 1111 1111 1111", "1230");
        // On this processor the card is kept even though the charge will be declined.
        assertEquals(1, PaymentRoutes.of(server).maskedPans(customer.id).size());
        // The charge itself goes through the service, not through the form.
        runPaymentService(activity);
        assertEquals("declined", PaymentRoutes.of(server).lastPaymentStatus(declined));
        assertEquals("1", server.getOrders().get(declined).get("paymentStatus").getAsString());
        // A declined charge leaves the screen on PaymentFragment.
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentFragment);

        // The test's own call makes the processor pay.
        PaymentRoutes.of(server).setPaying(true);
        String paid = PaymentRoutes.putOrder(server, customer.id, "store-2", 40).get("orderId").getAsString();
        activity = openPayment(paid, mobile);
        activity.findViewById(R.id.payButton).performClick();
        AppHost.idle();
        submitCard(activity, "5555 5555 5555 4444", "0731");
        runPaymentService(activity);
        // The order's paymentStatus turns to 2 once the processor pays.
        assertEquals("2", server.getOrders().get(paid).get("paymentStatus").getAsString());
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PaymentSuccessFragment);
        PaymentRoutes.of(server).setPaying(false);
    }

    @Test
    public void paysThroughTheAfterPaymentProcessorWithTheNewCardOnlyWhenItPays() throws Exception {
        // Store-3 is set to yet another processor for the third path.
        server.getData().setOnlinePayment("store-3", "21");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000008", "secret8");
        PaymentInstrument mobile = PaymentInstrument.createForType(OrderDto.PaymentType.MOBILE, PaymentProcessorType.DEEP_STACK_V2);
        // The same steps run declining, then paying, with setPaying set at the top of each round
        // and a fresh order and screen each time.
        for (boolean paying : new boolean[]{false, true}) {
            // Declined by default; then the test's own call makes the processor pay.
            PaymentRoutes.of(server).setPaying(paying);
            String orderId = PaymentRoutes.putOrder(server, customer.id, "store-3", 18).get("orderId").getAsString();
            PaymentActivity activity = openPayment(orderId, mobile);
            activity.findViewById(R.id.payButton).performClick();
            AppHost.idle();
            submitCard(activity, "4111 1111 1111 1111", "0929");
            runPaymentService(activity);
            assertEquals(paying ? "2" : "1", server.getOrders().get(orderId).get("paymentStatus").getAsString());
            // With this processor the card is kept only when the payment went through: 0 after the
            // declined round, 1 after the paid one.
            assertEquals(paying ? 1 : 0, PaymentRoutes.of(server).maskedPans(customer.id).size());
            assertTrue(String.valueOf(activity.getCurrentFragment()),
                    paying ? activity.getCurrentFragment() instanceof PaymentSuccessFragment : activity.getCurrentFragment() instanceof PaymentFragment);
        }
        // Puts the processor back to declining after the loop leaves it paying.
        PaymentRoutes.of(server).setPaying(false);
    }
}
