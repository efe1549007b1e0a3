/*
 * Walks the regions screen with a GPS fix placed next to region-2's centre. The browse list starts
 * with all three stores. The suggestion button names the nearest region, Park, and taking it
 * narrows the list to that region's one store. Choosing the first region from the full list puts
 * it in the suggestion slot, and taking that leaves region-1 selected with its two stores.
 * locationOff disables the GPS provider after each test.
 */
package com.mirotra.customer.core.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.mirotra.customer.core.browse.fragments.StoreBrowseTest;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.AppHost;
import standin.backend.StandInServer;

/** ST4: the regions screen suggests the nearest region and lists them all; the chosen one is kept and the store list follows it. */
@RunWith(RobolectricTestRunner.class)
public class RegionsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // Adds a second region with its centre and one store, store-3, beside the region the
        // server already has. The device fix below is 0.0010 degrees off this centre on each axis.
        server.getData().addRegion("region-2", "Park", 55.7700, 37.6400, "store-3");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void locationOff() {
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @Test
    public void chosenRegionLimitsTheStoreList() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Granting fine location and enabling GPS before MainActivity exists means a fix is
        // already there when the app starts.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location nearThePark = new Location(LocationManager.GPS_PROVIDER);
        nearThePark.setLatitude(55.7710);
        nearThePark.setLongitude(37.6410);
        nearThePark.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadow LocationManager records this fix for the GPS provider and delivers it to
        // registered listeners.
        shadowOf(locations).simulateLocation(nearThePark);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // No region has been chosen yet, so the stores of both regions are all listed.
        assertEquals(3, browsedStores(activity).size());

        // The picker suggests the region nearest to the device.
        activity.navigateTo(ScreenType.REGIONS, false);
        AppHost.idle();
        Button suggestion = activity.findViewById(R.id.regions_suggestion);
        assertEquals("Park", suggestion.getText().toString());
        suggestion.performClick();
        AppHost.idle();
        // Taking the suggestion leaves only region-2's store in the list.
        assertEquals(Collections.singletonList("Park Noodles"), browsedStores(activity));

        // The full list: another region, back on the picker, taken.
        activity.navigateTo(ScreenType.REGIONS, false);
        AppHost.idle();
        // Opens the full region list, which lives in its own fragment found below by its tag.
        activity.findViewById(R.id.regions_list).performClick();
        AppHost.idle();
        RecyclerView regions = activity.getSupportFragmentManager().findFragmentByTag("RegionsListFragment").getView().findViewById(R.id.list);
        // measure(0, 0) passes UNSPECIFIED specs, and layout into a 480 by 800 box creates the
        // view holders, so position 0 has a view to click.
        regions.measure(0, 0);
        regions.layout(0, 0, 480, 800);
        regions.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        // Read again after returning to the picker, where the region just chosen from the list is
        // now the suggestion.
        suggestion = activity.findViewById(R.id.regions_suggestion);
        assertEquals("City", suggestion.getText().toString());
        suggestion.performClick();
        AppHost.idle();
        // The selection is held by the tenant repository, and the browse list follows it.
        assertEquals("region-1", Application.getComponent().getTenantRepository().getSelectedRegionId());
        assertEquals(Arrays.asList("Central Sushi", "Riverside Rolls"), browsedStores(activity));
    }

    private static List<String> browsedStores(MainActivity activity) {
        // Finds the browse fragment by its screen tag, then its child StoreListFragment, and reads
        // the names with StoreBrowseTest's helper.
        return StoreBrowseTest.storeNames(activity.getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag)
                .getChildFragmentManager().findFragmentByTag("StoreListFragment").getView());
    }
}
