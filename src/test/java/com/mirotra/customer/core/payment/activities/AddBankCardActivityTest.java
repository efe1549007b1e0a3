package com.mirotra.customer.core.payment.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirotra.customer.core.common.application.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.PaymentRoutes;
import standin.backend.StandInServer;
import start.AppHost;

/** PY3: a bank card is added on the processor's page, as the vending flow opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets requests answer and the Compose screen run its frames and delays, twice over. */
    private static void settle(long millis) throws Exception {
        for (int i = 0; i < 2; i++) {
            AppHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens the screen as ActivityNavigator.openPaymentMethods does and enters the card on the processor's page. */
    private static AddBankCardActivity addCard(String storeId, String cardNumber) throws Exception {
        Intent intent = new Intent(Application.getInstance(), AddBankCardActivity.class).putExtra("extra_store_id", storeId);
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        settle(1000);
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        String formUrl = shadowOf(webView).getLastLoadedUrl();
        assertTrue(formUrl, formUrl.startsWith("http://127.0.0.1:"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, formUrl, null);
        client.onPageFinished(webView, formUrl);
        client.onPageStarted(webView, PaymentActivityTest.submitGatewayPage(formUrl, cardNumber), null);
        settle(2500);
        return activity;
    }

    @Test
    public void addsTheCardOnlyWhenTheProcessorAcceptsIt() throws Exception {
        server.getData().setOnlinePayment("store-1", "13");
        Accounts.Customer customer = AppHost.signIn(server, "+79990000004", "secret4");

        // Declined by default: no card is kept and the screen stays with the error.
        AddBankCardActivity activity = addCard("store-1", "4111111111111111");
        assertTrue(PaymentRoutes.of(server).maskedPans(customer.id).isEmpty());
        assertFalse(activity.isFinishing());

        // The test's own call makes the processor accept the card: it is kept and the screen goes back.
        PaymentRoutes.of(server).setPaying(true);
        activity = addCard("store-1", "5555555555554444");
        assertEquals(List.of("555555******4444"), PaymentRoutes.of(server).maskedPans(customer.id));
        assertTrue(activity.isFinishing());
        PaymentRoutes.of(server).setPaying(false);
    }

    /** A rotation recreates the screen: the card form comes back for the same store. */
    @Test
    public void keepsTheCardFormWhenRecreated() throws Exception {
        server.getData().setOnlinePayment("store-1", "13");
        AppHost.signIn(server, "+79990000004", "secret4");
        Intent intent = new Intent(Application.getInstance(), AddBankCardActivity.class).putExtra("extra_store_id", "store-1");
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().recreate().get();
        settle(1000);
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:"));
    }
}
