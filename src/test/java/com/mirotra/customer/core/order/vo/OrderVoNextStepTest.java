/*
 * Checks OrderVo.getNextStep on drafts built from JSON, using the store that the test server's own
 * Get endpoint returns once per class. Each test changes one field at a time and reads the step
 * again. The fields set earlier are mostly left in place, so each new step is the one whose check
 * wins over the conditions already present.
 */
package com.mirotra.customer.core.order.vo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.vo.OrderVo.CheckoutStep;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import start.AppHost;
import standin.backend.StandInServer;

/** OrderVo.getNextStep: the first step an order still needs, in the order the checks run. */
@RunWith(RobolectricTestRunner.class)
public class OrderVoNextStepTest {
    private static StandInServer server;
    private static JsonObject store;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        try (InputStream in = new URL(server.getApiUrl() + "/Stores/Get?storeId=store-1").openStream()) {
            // The response wraps the store in result; each draft gets a deep copy so none shares
            // this JSON.
            store = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void takeOutDraftStepsToConfirm() {
        OrderVo order = draft("3");
        // A fresh draft("3") asks for the store until storeChanged is set.
        assertEquals(CheckoutStep.SELECT_STORE, order.getNextStep());
        order.storeChanged = true;
        assertEquals(CheckoutStep.SELECT_PAYMENT_INSTRUMENT, order.getNextStep());
        // A cash instrument is enough to pass the payment step here.
        order.paymentInstrument = PaymentInstrument.createForType(OrderDto.PaymentType.CASH, PaymentProcessorType.DISABLED_PROCESSOR);
        assertEquals(CheckoutStep.CONFIRM, order.getNextStep());
        // With maxGiftsQty at 2, the same draft answers GIFT instead of CONFIRM.
        order.maxGiftsQty = 2;
        assertEquals(CheckoutStep.GIFT, order.getNextStep());
        order.selectedGiftsCount = 0;
        // An unchecked agreement wins over the gift step.
        order.legalAgreementIsChecked = false;
        assertEquals(CheckoutStep.LEGAL_PRIVACY_POLICY, order.getNextStep());
        order.legalAgreementIsChecked = null;
        // Resetting the agreement to null and dropping the items list yields EMPTY_ORDER; an empty
        // list, as draft sets, does not.
        order.orderItems = null;
        assertEquals(CheckoutStep.EMPTY_ORDER, order.getNextStep());
        // orderCannotBeProcessed wins even over an empty order.
        order.orderCannotBeProcessed = true;
        assertEquals(CheckoutStep.STORE_BUSY, order.getNextStep());
    }

    @Test
    public void deliveryNeedsAnAddressAndTheMinimum() {
        // With delivery on for the tenant, a delivery draft skips the store step.
        OrderVo order = draft("4");
        assertEquals(CheckoutStep.SELECT_DELIVERY_ADDRESS, order.getNextStep());
        // Only the coordinates are given, and they are enough to pass the address step.
        order.deliveryAddress = JsonUtils.getGson().fromJson("{\"latitude\":55.7558,\"longitude\":37.6173}", ProfileAddressDto.class);
        // Without zones of its own the store delivers everywhere at its delivery price (3).
        assertEquals(CheckoutStep.SELECT_PAYMENT_INSTRUMENT, order.getNextStep());
        // A subtotal of 1 is below what the store asks for delivery, while the draft's 17 was not.
        order.subTotalWithoutDelivery = java.math.BigDecimal.ONE;
        assertEquals(CheckoutStep.SMALL_DELIVERY_ZONE_AMOUNT, order.getNextStep());
        // Clearing the store's service types makes STORE_OUT_OF_SERVICE win over the small-amount
        // step.
        order.store.serviceTypes.clear();
        assertEquals(CheckoutStep.STORE_OUT_OF_SERVICE, order.getNextStep());
    }

    private static OrderVo draft(String orderType) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", "o-1");
        json.add("store", store.deepCopy());
        json.addProperty("orderType", orderType);
        json.addProperty("orderStatus", "0");
        json.addProperty("orderCannotBeProcessed", false);
        json.addProperty("amount", 17.0);
        json.addProperty("subTotal", 17.0);
        OrderVo order = JsonUtils.getGson().fromJson(json, OrderVo.class);
        // Set after parsing so every draft starts with an empty, non-null list.
        order.orderItems = new ArrayList<>();
        return order;
    }
}
