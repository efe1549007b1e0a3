package com.mirotra.customer.core.browse.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
        long from = now < WEEK / 2 ? now + 3600 : now - 7200;
        server.getData().setOpenHours("store-3", from, from + 3600);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        Fragment holder = activity.getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag);
        View list = holder.getChildFragmentManager().findFragmentByTag("StoreListFragment").getView();
        assertEquals(Arrays.asList("Central Sushi", "Riverside Rolls", "Park Noodles"), storeNames(list));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ui).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.error_ui).getVisibility());

        SearchView search = holder.getView().findViewById(R.id.searchView);
        search.setQuery("river", false);
        settle();
        assertEquals(Collections.singletonList("Riverside Rolls"), storeNames(list));
        search.setQuery("", false);
        settle();
        assertEquals(3, storeNames(list).size());

        // Filters: "show only open" on, then submit.
        holder.getView().findViewById(R.id.filterButton).performClick();
        AppHost.idle();
        View filters = holder.getChildFragmentManager().findFragmentById(R.id.fullScreenHolder).getView();
        RecyclerView filterList = filters.findViewById(R.id.filter_filterList);
        for (View row : rows(filterList))
            if (row.findViewById(R.id.rowSwitch) != null) row.performClick();
        ((ViewGroup) activity.findViewById(R.id.toolbarArea)).getChildAt(0).performClick();
        AppHost.idle();
        assertEquals(Arrays.asList("Central Sushi", "Riverside Rolls"), storeNames(list));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ui).getVisibility());

        // Two favourite taps at once: only the first request goes out.
        List<View> rows = rows(list.findViewById(R.id.content_ui));
        rows.get(1).findViewById(R.id.store_favoriteMarker).performClick();
        rows.get(0).findViewById(R.id.store_favoriteMarker).performClick();
        AppHost.idle();
        assertEquals(Collections.singleton("store-2"), server.getData().getFavourites(customer));

        holder.getView().findViewById(R.id.favoriteButton).performClick();
        AppHost.idle();
        assertEquals(Collections.singletonList("Riverside Rolls"), storeNames(list));

        rows(list.findViewById(R.id.content_ui)).get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("store-2", started.getStringExtra("extra_store_id"));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idle();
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
        assertEquals(View.VISIBLE, list.findViewById(R.id.content_ui).getVisibility());
        List<String> names = new ArrayList<>();
        for (View row : rows(list.findViewById(R.id.content_ui))) {
            TextView name = row.findViewById(R.id.store_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
