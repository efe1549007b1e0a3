package com.mirotra.customer.core.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;

import start.AppHost;
import standin.backend.StandInServer;

/** MN5: a vending fridge's QR scanned: its order is made, the door opens, and the fridge's order is shown. */
@RunWith(RobolectricTestRunner.class)
public class ChoosingRefrigeratorFragmentTest {
    private static final String FRIDGE_STORE = "5f0c2a1e-7b3d-4c55-9a61-2e8f4d9b7c10";
    private static final String FRIDGE = "9d3e6b2a-1c4f-4e8a-b7d5-0a2c6e8f1b34";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        server.getData().addStore(FRIDGE_STORE, "Fridge corner");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void scannedFridgeOpensAndShowsItsOrder() throws Exception {
        AppHost.signIn(server, "+79990000005", "secret5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        ChoosingRefrigeratorFragment fragment = ChoosingRefrigeratorFragment.newInstance();
        main.showFragment(fragment, "ChoosingRefrigeratorFragment", false);
        AppHost.idle();

        // The camera is allowed and present; tapping the QR picture opens the scanner.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        fragment.requireView().findViewById(R.id.image_qr).performClick();
        AppHost.idle();
        Field scannerField = ChoosingRefrigeratorFragment.class.getDeclaredField("qrScanner");
        scannerField.setAccessible(true);
        QrScanner scanner = (QrScanner) scannerField.get(fragment);
        scanner.handleResult(new Result("ypos://s/" + FRIDGE_STORE + "/vd/r/" + FRIDGE + "/open", null, null, BarcodeFormat.QR_CODE));
        AppHost.idle();

        OrderDto order = Application.getComponent().getOrderModel().findRecentDraftOrder(FRIDGE_STORE, true);
        assertEquals(FRIDGE, order.vendingDeviceId);
        JsonObject stored = server.getOrders().get(order.orderId);
        assertNotNull("the fridge's order reached the server", stored);
        assertEquals(FRIDGE, stored.get("vendingDeviceId").getAsString());

        // The door reported open; after the "open" notice the fridge's order screen starts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        while (next != null && !OrderActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
            next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FRIDGE_STORE, next.getStringExtra("store_id"));
    }
}
