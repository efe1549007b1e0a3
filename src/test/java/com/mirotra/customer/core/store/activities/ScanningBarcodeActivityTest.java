/*
 * Runs the self-scan path end to end under Robolectric. A store setting is switched on, the
 * store's menu is opened through StoreMenuActivityTest.openMenu, and the scanner is built from the
 * exact intent the menu fired. A decoded code is then pushed straight into the barcode view's
 * registered callback, so no camera is involved. After that, the store's draft in the order model
 * must hold the matching line, and the cart button must start the order screen for the same store.
 * The server is started once before the class's tests and stopped once after them.
 */
package com.mirotra.customer.core.store.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.mirotra.customer.core.common.application.Application;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import start.AppHost;
import standin.backend.StandInServer;

/** MN4: a self-scan store's menu goes to the scanner; a scanned UPC becomes a cart line. */
@RunWith(RobolectricTestRunner.class)
public class ScanningBarcodeActivityTest {
    /**
     * Static, because JUnit's class-level hooks are static and every test in the class shares this
     * one server.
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
    public void scannedCodeGoesIntoTheCart() throws Exception {
        // Set before the menu opens, because the assertions below expect the menu to have started
        // the scanner by the time openMenu returns.
        server.getData().setStoreSetting("store-3", "itemSelfScanEnabled", true);
        StoreMenuActivity menu = StoreMenuActivityTest.openMenu("store-3");
        Intent scan = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(ScanningBarcodeActivity.class.getName(), scan.getComponent().getClassName());
        // The menu hands the store to the scanner under "extra_store_id". The order screen below
        // reads it under a different key, "store_id".
        assertEquals("store-3", scan.getStringExtra("extra_store_id"));

        // Granted before the activity is built, so setup() runs with camera access already
        // allowed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanningBarcodeActivity scanner = Robolectric.buildActivity(ScanningBarcodeActivity.class, scan).setup().get();
        // Drains pending work so the scanner's setup-time loading has finished before the scan is
        // injected.
        AppHost.idle();

        // A few seconds after the scanner opened, the camera decodes the second of the two codes printed on the green tea bottle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The camera view sits inside the decorated scanner view, and its decode callback is what
        // the scanner registered.
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The callback is held in a private field named "callback", so reflection reads it and
        // calls it as a real decode would. If the field were renamed, getDeclaredField would throw
        // NoSuchFieldException and the test would fail here.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(
                new BarcodeResult(new Result("4601234567894", null, null, BarcodeFormat.EAN_13), null));
        // The callback's handling posts work, so the draft is only checked after idling.
        AppHost.idle();

        // The line is checked in the order model itself rather than on screen, so the assertion
        // does not depend on what the scanner displays afterwards.
        OrderDto draft = Application.getComponent().getOrderModel().findRecentDraftOrder("store-3", true);
        assertNotNull(draft.findOrderItemByMenuItemId("store-3-tea"));
        assertEquals(1, draft.getTotalQuantity());

        scanner.findViewById(R.id.show_cart_button).performClick();
        // The cart button is expected to start OrderActivity directly, carrying the store id as
        // "store_id".
        Intent order = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("store-3", order.getStringExtra("store_id"));
    }
}
