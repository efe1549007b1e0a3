/*
 * Tests the home screen's QR scan card against vending fridges. The camera is replaced by
 * OpenedCamera so a generated frame can be pushed through the app's preview callback. homeScreen
 * signs in, selects a region and opens the home screen; tapScanCard finds and clicks the scan
 * card; showCamera encodes text as a QR code in an NV21 frame and delivers it. A good code makes a
 * draft order for the fridge on the server, then, after the door notice, starts OrderActivity. A
 * code with an empty fridge id, or with a store id the server was never given, shows an error
 * dialog and starts nothing.
 */
package com.mirotra.customer.core.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.RefrigeratorOrders;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.AppHost;
import standin.backend.StandInServer;

/** MN5: the home screen's scan card reads a vending fridge's QR: its order is made, the door opens, and the fridge's order is shown; the QR needs a store and a fridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChoosingRefrigeratorFragmentTest.OpenedCamera.class)
public class ChoosingRefrigeratorFragmentTest {
    /**
     * The only store these tests add to the server. FRIDGE is never added as a store, and the
     * refusal test puts it in the store slot.
     */
    private static final String FRIDGE_STORE = "5f0c2a1e-7b3d-4c55-9a61-2e8f4d9b7c10";
    private static final String FRIDGE = "9d3e6b2a-1c4f-4e8a-b7d5-0a2c6e8f1b34";
    private static StandInServer server;

    /** The camera the app opened, so a frame can be put through its preview. */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Static and overwritten on every open, so it holds the camera opened last; it stays null
         * until the app opens one.
         */
        static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            // Delegates to ShadowCamera's own open and only records the camera it returns.
            return opened = ShadowCamera.open(cameraId);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // Registers the fridge's store so the store id in the scanned code matches a store on the
        // server.
        server.getData().addStore(FRIDGE_STORE, "Fridge corner");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void scannedFridgeOpensAndShowsItsOrder() throws Exception {
        MainActivity main = homeScreen();

        // The scan card asks for the camera; the user allows it and the scanner's camera starts.
        tapScanCard(main);
        // The card asks for the camera permission first. The test answers with that same request
        // code, 201, through onRequestPermissionsResult, as the system would.
        assertEquals(201, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(201, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHost.idle();
        // The preview must already be running before showCamera feeds frames through it.
        assertTrue(shadowOf(OpenedCamera.opened).isPreviewing());

        // The camera sees the fridge's QR.
        showCamera("ypos://s/" + FRIDGE_STORE + "/vd/r/" + FRIDGE + "/open");
        // The scan must have made a draft order for the fridge's store, looked up here by that
        // store id.
        OrderDto order = Application.getComponent().getOrderModel().findRecentDraftOrder(FRIDGE_STORE, true);
        assertEquals(FRIDGE, order.vendingDeviceId);
        // The server keys the orders it receives by order id, so the same id links the app's draft
        // to the server's copy.
        JsonObject stored = server.getOrders().get(order.orderId);
        assertNotNull("the fridge's order reached the server", stored);
        assertEquals(FRIDGE, stored.get("vendingDeviceId").getAsString());

        // The door reported open; after the "open" notice the fridge's order screen starts, which finds the fridge by its store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        // idleFor above advances the main looper's clock by 3 seconds so the delayed steps run.
        // Other activities may have started first, so this skips intents until one targets
        // OrderActivity; an intent with no component counts as a non-match.
        while (next != null && !OrderActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
            next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FRIDGE_STORE, next.getStringExtra("store_id"));
        // The fridge id is recorded in the vending preferences under the store id. The empty
        // default makes a missing entry fail the contains check instead of throwing.
        assertTrue(RefrigeratorOrders.getVendingPreferences().getString(FRIDGE_STORE, "").contains(FRIDGE));
    }

    @Test
    public void codeWithoutFridgeOrOfNoStoreIsRefused() throws Exception {
        MainActivity main = homeScreen();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each case pairs a code with the dialog text it must bring up. An empty fridge segment
        // gives wrong_qr; the fridge id in the store slot gives wrong_qr_vending_device.
        String[][] cases = {{"ypos://s/" + FRIDGE_STORE + "/vd/r//open", main.getString(R.string.wrong_qr)},
                {"ypos://s/" + FRIDGE + "/vd/r/" + FRIDGE + "/open", main.getString(R.string.wrong_qr_vending_device)}};
        for (String[] c : cases) {
            tapScanCard(main);
            // The camera grant comes before the first tap, so this only lets the scanner start
            // before a frame is shown.
            AppHost.idle();
            showCamera(c[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The code is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
            // Closed before the next case taps the card again.
            dialog.dismiss();
        }
        // Neither refused code may start an activity. homeScreen cleared the earlier starts, so
        // any intent found here came from the scans.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Signed in, on the home screen with its cards from the server. */
    private static MainActivity homeScreen() throws Exception {
        // Signs in before MainActivity is built, so the activity starts signed in.
        AppHost.signIn(server, "+79990000005", "secret5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // The region selection is subscribed on the spot; the navigation and idle that follow let
        // the home screen load its cards.
        Application.getComponent().getTenantRepository().selectRegion("region-1").subscribe();
        main.navigateTo(ScreenType.HOMESCREEN, false);
        AppHost.idle();
        // Drops the activities started while getting here, so later checks see only what scanning
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // Registers camera 0 with the shadow so the app finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        return main;
    }

    private static void tapScanCard(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.home_screen_list);
        HomeScreenAdapter adapter = (HomeScreenAdapter) list.getAdapter();
        int position = 0;
        // Finds the first item whose container type equals the scan card's container id.
        while (adapter.getItemAt(position).containerType != HomeScreenAdapter.ContainerType.TYPE_SCAN_QR.containerId)
            position++;
        list.scrollToPosition(position);
        // A RecyclerView creates view holders only after measure and layout. The exact 1080 by
        // 1920 size gives it room to place the scrolled-to card, so
        // findViewHolderForAdapterPosition returns a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Puts a preview frame showing the text as a QR code through the opened camera. */
    private static void showCamera(String text) throws Exception {
        // Calls the app's preview callback directly with a 640 by 480 frame, then idles so the
        // decoded result is handled before the test goes on.
        shadowOf(OpenedCamera.opened).invokePreviewCallback(frame(text, 640, 480));
        AppHost.idle();
    }

    /** An NV21 preview frame of the given size showing the text as a QR code (dark modules black). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR code is drawn to fill the full frame size, so its modules are scaled up to 640 by
        // 480.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full-size luminance plane followed by an interleaved chroma plane half that
        // size. At 640 by 480 that is 460800 bytes, the first 307200 of them luminance.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
        // Chroma of 128 is neutral, so the image is greyscale and only the luminance carries the
        // code.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
