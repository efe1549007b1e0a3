/*
 * Builds the store card screen directly from an intent carrying the store id and name. Each of its
 * fragments (info, hours, promos, reviews) is found wherever it sits in the fragment tree using
 * the recursive find helper, and each one's content is checked once the server has answered.
 * Reviews arrive in pages, and scrolling the list past its end pulls in the next page. Tapping the
 * address starts the map screen; the test builds it from that same intent and waits for the
 * SupportMapFragment's asynchronous map to read the camera target.
 */
package com.mirotra.customer.core.store.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.store.fragments.StoreInfoFragment;
import com.mirotra.customer.core.store.fragments.StoreOnMapFragment;
import com.mirotra.customer.core.store.fragments.StoreOpenHoursFragment;
import com.mirotra.customer.core.store.fragments.StorePromoFragment;
import com.mirotra.customer.core.store.fragments.StoreReviewsFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

/** ST2: the store card as the menu toolbar opens it — info, hours, paged reviews, promos — and the store on the map. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
    /**
     * Shared by the class's tests and stopped once after them.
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
    public void showsInfoHoursReviewsPromosAndMap() throws Exception {
        // The name comes from the extra, which is why the header is expected to show exactly
        // "Central Sushi". The address, by contrast, is checked only for a fragment of the
        // server's text.
        Intent intent = new Intent().putExtra("extra_store_id", "store-1").putExtra("extra_store_name", "Central Sushi")
                .putExtra("back_pressed_dont_blocked", false);
        StoreInfoActivity activity = Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get();
        // Idles so the fragments' server loads land before their views are read.
        AppHost.idle();

        View info = find(activity.getSupportFragmentManager(), StoreInfoFragment.class).getView();
        assertEquals("Central Sushi", ((TextView) info.findViewById(R.id.store_name)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.store_infoAddress)).getText().toString().contains("Main street"));
        View hours = find(activity.getSupportFragmentManager(), StoreOpenHoursFragment.class).getView();
        // A content_ui view that is VISIBLE means the hours loaded rather than stayed hidden.
        assertEquals(View.VISIBLE, hours.findViewById(R.id.content_ui).getVisibility());
        View promos = find(activity.getSupportFragmentManager(), StorePromoFragment.class).getView();
        assertEquals(1, ((RecyclerView) promos.findViewById(R.id.store_promoList)).getAdapter().getItemCount());

        // Reviews come 10 a page (after the header, before the loader); scrolling to the end loads the last 5.
        RecyclerView reviews = find(activity.getSupportFragmentManager(), StoreReviewsFragment.class).getView()
                .findViewById(R.id.restaurantReviewsList);
        // The worked count is 1 header row + 10 reviews + 1 loader row = 12 adapter items.
        assertEquals(1 + 10 + 1, reviews.getAdapter().getItemCount());
        // A 100000 px scroll is longer than any list here, so it reaches the last row and triggers
        // the next page.
        reviews.scrollBy(0, 100000);
        AppHost.idle();
        // After the second page there are 1 header + 15 reviews = 16 items. The loader row is gone
        // because no more pages are left.
        assertEquals(1 + 15, reviews.getAdapter().getItemCount());

        info.findViewById(R.id.store_infoAddressClickable).performClick();
        // The address row's click starts StoreOnMapActivity, which is then built from the intent
        // it fired.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreOnMapActivity.class.getName(), map.getComponent().getClassName());
        StoreOnMapActivity mapActivity = Robolectric.buildActivity(StoreOnMapActivity.class, map).setup().get();
        AppHost.idle();
        // A one-element array lets the lambda store the map, since a lambda may only capture
        // effectively final locals.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) find(find(mapActivity.getSupportFragmentManager(), StoreOnMapFragment.class).getChildFragmentManager(),
                SupportMapFragment.class)).getMapAsync(m -> googleMap[0] = m);
        // getMapAsync delivers the map through the main looper, so without this idle googleMap[0]
        // would still be null.
        AppHost.idle();
        LatLng target = googleMap[0].getCameraPosition().target;
        // Coordinates are compared within 1e-4 degrees.
        assertEquals(55.7558, target.latitude, 1e-4);
        assertEquals(37.6173, target.longitude, 1e-4);
    }

    /** The fragment of the given class anywhere under a fragment manager. */
    static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }
}
