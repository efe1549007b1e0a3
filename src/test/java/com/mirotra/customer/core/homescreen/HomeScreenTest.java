package com.mirotra.customer.core.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter.ContainerType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.AppHost;
import standin.backend.StandInServer;

/** HM1: the home screen's cards from the server, and what each card's tap opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Shared by every test in the class; it is set once in startServer and stopped in stopServer.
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
    public void cardsOpenTheirScreens() throws Exception {
        AppHost.signIn(server, "+15550004444", "secret4");
        MainActivity main = AppHost.startMainWithSettings().get();
        // The region is chosen before the home screen is opened from the drawer.
        Application.getComponent().getTenantRepository().selectRegion("region-1").subscribe();
        assertEquals(ScreenType.HOMESCREEN.tag, AppHost.openFromDrawer(main, ScreenType.HOMESCREEN).getTag());
        RecyclerView list = main.findViewById(R.id.home_screen_list);
        // Drops intents started during sign-in and startup, so each assertStarted below reads only
        // the intent from the tap just before it.
        shadowOf(main).clearNextStartedActivities();
        // Points, QR, login, promos, personal promos, stores, news, new and popular items as one, main store, scan QR.
        assertEquals(10, list.getAdapter().getItemCount());

        assertStarted(main, tap(list, ContainerType.TYPE_POINTS, 0), MainActivity.class, "extra_show_profile", ScreenType.PROFILE.navDrawerId);
        assertStarted(main, tap(list, ContainerType.TYPE_STORES, 0), MainActivity.class, "extra_show_profile", ScreenType.BROWSE.navDrawerId);
        assertStarted(main, tap(list, ContainerType.TYPE_MAIN_STORE, 0), StoreMenuActivity.class, "extra_store_id", "store-1");
        assertStarted(main, tap(list, ContainerType.TYPE_NEW_AND_POP_ITEMS, R.id.pop_card_view_item), StoreMenuActivity.class, "extra_category_id", "is_popular");
        // The inner promo list is kept so the auto-scroll check at the end can look at its layout
        // manager.
        RecyclerView promos = tapFirst(tap(list, ContainerType.TYPE_PROMO, 0), R.id.promo_view).findViewById(R.id.promo_view);
        assertStarted(main, promos, PromoActivity.class, "ex_promo_id", "promo-1");
        assertStarted(main, tapFirst(tap(list, ContainerType.TYPE_NEWS, 0), R.id.news_view), NewsActivity.class, "ex_news_id", "news-1");

        // The QR scan asks for the camera first (refused here: an error); with the permission it opens the scanner.
        tap(list, ContainerType.TYPE_SCAN_QR, 0);
        // Without the permission, the tap only records a request for the camera, checked here as
        // the first requested permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers a camera with the shadow, so the second tap has a device to open once the
        // permission is granted.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        tap(list, ContainerType.TYPE_SCAN_QR, 0);
        // After the grant, the latest dialog must be a different one from the refusal error.
        assertNotSame(refused, ShadowDialog.getLatestDialog());

        // Leaving the home screen stops the promo carousel's auto-scroll, which would go on over the detached list.
        AppHost.openFromDrawer(main, ScreenType.NEWS);
        // Runs six seconds of the main looper's delayed tasks, so any pending carousel step would
        // have fired before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(promos.getLayoutManager().isSmoothScrolling());
    }

    /** Lays the card of the given type out and clicks it, or its view with the given id. */
    private static View tap(RecyclerView list, ContainerType type, int viewId) {
        HomeScreenAdapter adapter = (HomeScreenAdapter) list.getAdapter();
        int position = 0;
        // Compares each item's containerType with the type's containerId; the loop has no end
        // check, so the type must be among the items.
        while (adapter.getItemAt(position).containerType != type.containerId)
            position++;
        View card = layOut(list, position);
        (viewId == 0 ? card : card.findViewById(viewId)).performClick();
        return card;
    }

    /** Clicks the first entry of a card's inner list. */
    private static View tapFirst(View card, int listId) {
        // The same forced layout binds the inner list's position 0, so its first entry can be
        // clicked.
        layOut(card.findViewById(listId), 0).performClick();
        return card;
    }

    private static View layOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Scrolling and then measuring and laying out at exactly 1080 by 1920 binds a view holder
        // for the position, so the lookup can find it. The lookup returns null for a position that
        // has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertStarted(MainActivity main, View card, Class<?> screen, String extra, Object value) {
        // Each call takes the next queued intent off the queue, so the calls must follow the order
        // of the taps.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getExtras().get(extra));
    }
}
