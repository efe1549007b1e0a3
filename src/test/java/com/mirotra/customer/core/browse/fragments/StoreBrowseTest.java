/*
 * Runs one long scenario over the store browse screen as a signed-in customer. It covers the list
 * from launch, text search, the open-now filter, favourites, a row opening the store menu, and
 * then the map with an area search and a tap on a pin. One store's opening hours are set relative
 * to the current week, so the open-now filter has a store to leave out. Lists are read by binding
 * every adapter position into a new view holder. settle and AppHost.idle let posted work run
 * before views are read.
 */
package com.mirotra.customer.core.browse.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** ST1: the store list from the start, searched, filtered to open stores and to favourites; a row opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {
    /**
     * Seconds in a week; the hours passed to setOpenHours are seconds within such a week.
     */
    private static final long WEEK = 7 * 24 * 3600;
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
    public void browseSearchFilterFavouriteAndOpen() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+79990000011", "secret11");
        // Park Noodles opens an hour from now (store time is UTC+3), so "open now" leaves it out.
        long now = Math.floorMod(System.currentTimeMillis() / 1000 + 180 * 60 - 3 * 24 * 3600, WEEK);
        // In the first half of the week the store opens an hour ahead, from now + 3600 to now +
        // 7200. In the second half it opened two hours ago for one hour. The window never wraps
        // past the week's end and never contains now. For now = 5400 it is 9000 to 12600.
        long from = now < WEEK / 2 ? now + 3600 : now - 7200;
        server.getData().setOpenHours("store-3", from, from + 3600);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        Fragment holder = activity.getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag);
        // The store list is a child fragment of the browse holder, found by its tag.
        View list = holder.getChildFragmentManager().findFragmentByTag("StoreListFragment").getView();
        // Both sides are sorted, so the order the server returns does not matter here.
        assertEquals(sorted("Central Sushi", "Park Noodles", "Riverside Rolls"), sorted(storeNames(list)));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ui).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.error_ui).getVisibility());

        SearchView search = holder.getView().findViewById(R.id.searchView);
        // setQuery with submit false only changes the text; settle then gives one second of
        // main-looper time for delayed filtering before the list is read.
        search.setQuery("river", false);
        settle();
        assertEquals(Collections.singletonList("Riverside Rolls"), storeNames(list));
        search.setQuery("", false);
        settle();
        // Clearing the query brings back all three stores.
        assertEquals(3, storeNames(list).size());

        // Filters: "show only open" on, then submit.
        holder.getView().findViewById(R.id.filterButton).performClick();
        AppHost.idle();
        View filters = holder.getChildFragmentManager().findFragmentById(R.id.fullScreenHolder).getView();
        RecyclerView filterList = filters.findViewById(R.id.filter_filterList);
        // The rows are tapped rather than their switches, so each row's own click handler changes
        // the setting.
        for (View row : rows(filterList))
            if (row.findViewById(R.id.rowSwitch) != null) row.performClick();
        ((ViewGroup) activity.findViewById(R.id.toolbarArea)).getChildAt(0).performClick();
        AppHost.idle();
        // Park Noodles drops out because its hours were placed away from now.
        assertEquals(sorted("Central Sushi", "Riverside Rolls"), sorted(storeNames(list)));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ui).getVisibility());

        // Two favourite taps at once: only the first request goes out.
        row(list, "Riverside Rolls").findViewById(R.id.store_favoriteMarker).performClick();
        row(list, "Central Sushi").findViewById(R.id.store_favoriteMarker).performClick();
        AppHost.idle();
        assertEquals(Collections.singleton("store-2"), server.getData().getFavourites(customer));

        holder.getView().findViewById(R.id.favoriteButton).performClick();
        AppHost.idle();
        assertEquals(Collections.singletonList("Riverside Rolls"), storeNames(list));

        // Only Riverside Rolls is left, so the started menu must be for store-2.
        rows(list.findViewById(R.id.content_ui)).get(0).performClick();
        assertEquals("store-2", menuStarted(activity));

        // On the map: pan to the river, search this area, tap the store's pin, then its window.
        mapButton(holder.getView()).performClick();
        AppHost.idle();
        Fragment map = holder.getChildFragmentManager().findFragmentByTag("StoreListOnMapFragment");
        SupportMapFragment mapFragment = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.mapContainer);
        // getMapAsync hands the map to a callback, so a one-element array carries it out, and the
        // idle below lets the callback run before the map is used.
        GoogleMap[] googleMap = new GoogleMap[1];
        mapFragment.getMapAsync(m -> googleMap[0] = m);
        AppHost.idle();
        // The camera is moved directly at zoom 15 with no gesture; the refresh button then
        // searches the area now in view.
        googleMap[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7490, 37.6050), 15));
        map.getView().findViewById(R.id.map_refreshSearchButton).performClick();
        settle();
        View mapView = mapFragment.getView();
        // The same UP event at the map's centre is sent twice: the first selects the pin there and
        // shows its window, and the second taps that window.
        MotionEvent tap = centreTap(mapView);
        mapView.dispatchTouchEvent(tap);
        assertEquals("Riverside Rolls", ((TextView) mapView.findViewById(R.id.map_storeName)).getText().toString());
        mapView.dispatchTouchEvent(tap);
        assertEquals("store-2", menuStarted(activity));
    }

    /** A tap on the middle of a map (the map takes the screen while it has no size of its own). */
    public static MotionEvent centreTap(View map) {
        DisplayMetrics screen = map.getResources().getDisplayMetrics();
        // Before layout the view can be 0 by 0, so the display size stands in; a 1080-pixel-wide
        // display gives x = 540.
        float x = (map.getWidth() > 0 ? map.getWidth() : screen.widthPixels) / 2f;
        float y = (map.getHeight() > 0 ? map.getHeight() : screen.heightPixels) / 2f;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
    }

    private static String menuStarted(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreMenuActivity.class.getName(), started.getComponent().getClassName());
        // The store id is read from the extra_store_id extra of the started Intent.
        return started.getStringExtra("extra_store_id");
    }

    /** The list/map switch the holder puts in its toolbar. */
    private static View mapButton(View view) {
        // Matches a toolbarArea whose first child contains a toolbar_buttonImage and returns that
        // child. The search is depth-first, returning the first match or null.
        if (view.getId() == R.id.toolbarArea && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).findViewById(R.id.toolbar_buttonImage) != null)
            return ((ViewGroup) view).getChildAt(0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = mapButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static void settle() throws InterruptedException {
        // One second of main-looper time passes before AppHost.idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idle();
    }

    private static List<String> sorted(String... names) {
        // Sorts a copy, so the varargs array is left as given.
        return sorted(new ArrayList<>(Arrays.asList(names)));
    }

    private static List<String> sorted(List<String> names) {
        // Sorts the given list in place and returns that same list, so lists from storeNames are
        // changed too.
        Collections.sort(names);
        return names;
    }

    private static View row(View list, String name) {
        for (View row : rows(list.findViewById(R.id.content_ui))) {
            TextView text = row.findViewById(R.id.store_name);
            if (text != null && name.contentEquals(text.getText())) return row;
        }
        // Fails with the missing store's name as the message.
        throw new AssertionError(name);
    }

    /** Each row of a list, bound as the list binds it. */
    public static List<View> rows(RecyclerView recycler) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        return rows;
    }

    public static List<String> storeNames(View list) {
        // The content view must be showing, so an empty or error screen fails here instead of
        // giving an empty list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.content_ui).getVisibility());
        List<String> names = new ArrayList<>();
        for (View row : rows(list.findViewById(R.id.content_ui))) {
            TextView name = row.findViewById(R.id.store_name);
            // Rows without a store_name view are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
