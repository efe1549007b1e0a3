/*
 * Drives the location picker from the browse screen's toolbar through to the store list. A tapped
 * map point enables the confirm button only once the geocoder, replaced here by PlatformGeocoder,
 * returns an address for it. The picker then finishes with the chosen location as a JSON extra.
 * Feeding that result back to MainActivity changes its title and reloads the store list. The
 * server runs for the whole class, and PlatformGeocoder.answer is static, so a value a test sets
 * carries over to later tests.
 */
package com.mirotra.customer.core.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.browse.fragments.StoreBrowseTest;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import start.AppHost;
import standin.backend.StandInServer;

/** ST3: the store list's location picker: a tapped point counts only once the geocoder names it; the choice reaches the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationPickerTest.PlatformGeocoder.class)
public class LocationPickerTest {
    /**
     * Shared by every test in the class: started once before them and stopped after them.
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
    public void chosenPointReachesTheStoreList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        Fragment holder = activity.getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag);
        holder.getView().findViewById(R.id.app_toolbar).performClick();
        // The toolbar tap starts the picker for a result. Its intent and request code are kept so
        // the picker can be built from that same intent and its result returned under that
        // request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppConstants.code1410, started.requestCode);

        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, started.intent).setup().get();
        AppHost.idle();
        View map = picker.findViewById(R.id.mapview);
        View confirm = picker.findViewById(R.id.process_button);
        tap(map);
        AppHost.idle();
        // PlatformGeocoder.answer still holds its empty default at this point, so the lookup for
        // the tapped point finds no address.
        assertFalse("no geocoder answer, no address", confirm.isEnabled());

        Address address = new Address(Locale.US);
        address.setCountryName("Russia");
        address.setLocality("City");
        address.setThoroughfare("River embankment");
        address.setSubThoroughfare("12");
        address.setLatitude(55.7491);
        address.setLongitude(37.6051);
        // Every later lookup now returns this one address, whatever coordinates are asked. A
        // second tap is needed because the first lookup already ran against the empty list.
        PlatformGeocoder.answer = Collections.singletonList(address);
        tap(map);
        AppHost.idle();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The location comes back as a JSON string under extra_chosen_location. It is read with
        // the app's own Gson, so the fields map the same way the app wrote them.
        PosLocation chosen = JsonUtils.getGson().fromJson(result.getStringExtra("extra_chosen_location"), PosLocation.class);
        assertEquals(55.7491, chosen.latitude, 1e-6);
        assertTrue(chosen.addressDescription.contains("River embankment"));

        // Hands the picker's result intent to MainActivity as if the picker had returned, under
        // the request it was started for.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        AppHost.idle();
        assertEquals(chosen.addressDescription, activity.getTitle().toString());
        View list = holder.getChildFragmentManager().findFragmentByTag("StoreListFragment").getView();
        // The list, reloaded for the chosen location, must show Riverside Rolls first.
        assertEquals("Riverside Rolls", StoreBrowseTest.storeNames(list).get(0));
    }

    /** The device's geocoder service: it knows the addresses the test gives it. */
    @Implements(Geocoder.class)
    public static class PlatformGeocoder {
        /**
         * Static, so it holds across tests and test instances. It starts empty, which makes every
         * lookup return no address until a test sets it.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports the service as available for every test in this class.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, and returns the same list object on every
            // call.
            return answer;
        }
    }

    private static void tap(View view) {
        // Sends only an ACTION_UP at the view's centre, with no ACTION_DOWN before it. For
        // example, a 480 by 800 view is tapped at (240, 400), and a view that was never laid out
        // is tapped at (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }
}
