/*
 * Checks the browse screen's store list when no server answers. A server is started and stopped at
 * once before any test runs, so the app's first load has nothing to reach. Once that load settles,
 * the list's error view must be the only one of its three views shown.
 */
package com.mirotra.customer.core.browse.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** The store list when the server can't be reached: its error state with "Try again", and neither the stores nor "Stores is empty". */
@RunWith(RobolectricTestRunner.class)
public class StoreListErrorTest {

    @BeforeClass
    public static void serverGone() throws Exception {
        // Starting and then stopping leaves no server running, so the app's requests fail instead
        // of returning stores; nothing in this class starts it again.
        AppHost.startServer().stop();
    }

    @Test
    public void unreachableServerShowsTheErrorOnly() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the pending work so the failed load has already set the views before they are read.
        AppHost.idle();
        View list = activity.getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag)
                .getChildFragmentManager().findFragmentByTag("StoreListFragment").getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.error_ui).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.empty_ui).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.content_ui).getVisibility());
    }
}
