/*
 * Tests the promo screen: listing all and personal promos, opening one, routing a promo deep link,
 * and filtering. openPromos builds the main activity on the promo screen and drops the activities
 * started on the way, so later getNextStartedActivity calls see only the test's own taps. Promo
 * ids are read back by clicking each row and taking the ex_promo_id extra of the intent it starts.
 * layOut forces a row's view into existence at a fixed 1080x1920 size before it is clicked.
 */
package com.mirotra.customer.core.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

/** HM4: all and personal promos from the drawer, a promo's details, a promo deep link, and the filter. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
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
    public void listsPromosAndOpensOne() throws Exception {
        AppHost.signIn(server, "+15550005555", "secret5");
        MainActivity main = openPromos();
        RecyclerView all = main.findViewById(R.id.promosList);
        assertEquals(3, all.getAdapter().getItemCount());
        // Row position 1 in the all-promos list is promo-2.
        layOut(all, 1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("promo-2", started.getStringExtra("ex_promo_id"));
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, started).setup().get();
        AppHost.idle();
        assertEquals("Double points", ((TextView) promo.findViewById(R.id.promo_title)).getText().toString());

        ViewPager2 pager = main.findViewById(R.id.container_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        AppHost.idle();
        // A ViewPager2's first child is its internal RecyclerView, and page 1's view is fetched
        // from that RecyclerView's layout manager.
        RecyclerView personal = (RecyclerView) ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(1).findViewById(R.id.promosList);
        assertEquals(1, personal.getAdapter().getItemCount());

        // The started intent carries promo-3 as its id, so the id is taken from the link's path.
        ActivityNavigator.handlePromoDeeplink(main, "https://shop.example/promo/promo-3");
        assertEquals("promo-3", shadowOf(main).getNextStartedActivity().getStringExtra("ex_promo_id"));
    }

    @Test
    public void filtersByAwardAndServiceType() throws Exception {
        MainActivity main = openPromos();
        // Rows: reset, award header, all awards, price reductions, points, free items, opening header,
        // open now, service header, all services, take-out, delivery, dine-in.
        assertEquals(List.of("promo-2"), filtered(main, 4));
        // Positions 11 and 2 are delivery and all awards, by the row list above.
        assertEquals(List.of("promo-1", "promo-3"), filtered(main, 11, 2));
        assertEquals(List.of("promo-1"), filtered(main, 3));
        TextView count = main.findViewById(R.id.toolbar_filterCount);
        assertEquals("2", count.getText().toString());
    }

    private static MainActivity openPromos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.navigateTo(ScreenType.PROMO, false);
        AppHost.idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Opens the filter, taps the rows at the given positions, applies it and lists the promo ids shown. */
    private static List<String> filtered(MainActivity main, int... rows) throws Exception {
        main.findViewById(R.id.filterButton).performClick();
        AppHost.idle();
        Fragment container = main.getCurrentFragment();
        // The filter is a child fragment of the current one, found as the one whose view holds the
        // filter list; get() fails the test if there is none.
        View filter = container.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.filter_filterList) != null)
                .findFirst().get().getView();
        for (int row : rows) {
            layOut(filter.findViewById(R.id.filter_filterList), row).performClick();
            AppHost.idle();
        }
        filter.findViewById(R.id.submit).performClick();
        AppHost.idle();
        RecyclerView list = main.findViewById(R.id.promosList);
        List<String> ids = new ArrayList<>();
        // Each row click starts one activity, so ids are collected in adapter order, one per row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            layOut(list, i).performClick();
            ids.add(shadowOf(main).getNextStartedActivity().getStringExtra("ex_promo_id"));
        }
        return ids;
    }

    private static View layOut(RecyclerView list, int position) {
        // Scrolling first brings the position into the laid-out window.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the call below would then throw.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
