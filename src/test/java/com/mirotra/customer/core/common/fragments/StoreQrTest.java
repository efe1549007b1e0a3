package com.mirotra.customer.core.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.vision.CameraSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;
import standin.backend.StandInServer;

/** ST6: in store-QR mode the app starts on the scanner; a store code opens that store's menu, any other code says wrong QR. */
@RunWith(RobolectricTestRunner.class)
public class StoreQrTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // Set on the server before any activity starts; the app takes it up when startOnScanner
        // fetches settings.
        server.getData().setAppSettingsBits(1 << 21);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void storeCodesOpenTheirMenusOtherCodesSayWrongQr() throws Exception {
        MainActivity scanner = startOnScanner();
        assertEquals("store-2", menuOf(scan(scanner, "ypos://s/store-2")));
        // The scanned store's id is also saved under qr_store_id.
        assertEquals("store-2", PreferenceStore.getString2("qr_store_id", null));
        // An alias resolves to its single store; this one leads to store-3's menu.
        assertEquals("store-3", menuOf(scan(scanner, "ypos://a/park-noodles")));

        // Another prefix, an unknown store, an alias of no store: wrong QR.
        for (String code : new String[]{"https://tenant.example/s/store-2", "ypos://s/store-9", "ypos://a/nobody"}) {
            // A refused code starts no activity, so scan returns null.
            assertEquals(code, null, scan(scanner, code));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(code, dialog.isShowing());
            assertEquals(code, scanner.getString(R.string.wrong_qr), ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
            dialog.dismiss();
        }
        // A tenant alias with several stores is kept, and the app restarts to list them.
        assertEquals(MainActivity.class.getName(), scan(scanner, "ypos://a/tenant.example").getComponent().getClassName());
        assertEquals("tenant.example", PreferenceStore.getString2("qr_alias", null));
    }

    /** Later tests in this process start with the settings off again. */
    @After
    public void settingsOff() throws Exception {
        server.getData().setAppSettingsBits(0);
        // Clearing the bit on the server alone changes nothing in the app. fetchSettings pulls the
        // new value and idle lets it land; the empty callback means no restart follows.
        AppSettings.fetchSettings(() -> { });
        AppHost.idle();
    }

    /**
     * The settings the app loads when it starts (AppInitializer, once per process) turn store-QR
     * mode on: the app restarts, now on the scanner.
     */
    private static MainActivity startOnScanner() throws Exception {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        while (shadowOf(first).getNextStartedActivity() != null) ;
        // Fetching settings by hand applies the mode within this run. The callback restarts
        // MainActivity, and that restart's intent is built into the scanner activity below.
        AppSettings.fetchSettings(() -> ActivityNavigator.restartMain(Application.getInstance()));
        AppHost.idle();
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The new activity is built from the restart intent, as the system would start it.
        MainActivity scanner = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppHost.idle();
        // The scanner fragment must be present, which shows the restart opened on the scanner.
        assertNotNull(scanner.getSupportFragmentManager().findFragmentByTag(ScreenType.SCANNER.tag));
        return scanner;
    }

    /** Taps the QR image, holds the code up to the camera, and gives the screen the scan started, if any. */
    private static Intent scan(MainActivity activity, String code) throws InterruptedException {
        activity.findViewById(R.id.image_qr).performClick();
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        // The test surface is not created on its own, so every registered callback is told it was
        // created, as the system would do when the surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
        // showCode must accept the code; idle then lets the app react before the started intent is
        // read.
        assertTrue(CameraSource.showCode(code));
        AppHost.idle();
        // Null when the code started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String menuOf(Intent started) {
        assertEquals(StoreMenuActivity.class.getName(), started.getComponent().getClassName());
        // The menu's store is read from the extra_store_id extra.
        return started.getStringExtra("extra_store_id");
    }
}
