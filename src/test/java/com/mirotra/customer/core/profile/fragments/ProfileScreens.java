/*
 * Shared helpers that bring up the main activity on its profile screen and find its rows by title
 * text, for the other profile tests. A row is a direct child of the profile's container whose
 * android.R.id.title view shows exactly the given text. clickProfileRow taps such a row and
 * returns the intent the main screen started, which callers build into an activity themselves.
 */
package com.mirotra.customer.core.profile.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.robolectric.Robolectric;

import start.AppHost;

/** The drawer's profile screen as the other profile jobs reach it. */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    public static MainActivity openProfile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        activity.navigateTo(ScreenType.PROFILE, false);
        AppHost.idle();
        return activity;
    }

    /** The Compose profile screen, as the drawer's profile opens it from its name row. */
    public static MainActivity openComposeProfile(String name) throws Exception {
        MainActivity activity = openProfile();
        row(activity, name).performClick();
        AppHost.idle();
        return activity;
    }

    /** Opens the profile, taps the row that shows the text, and answers the screen it starts. */
    public static Intent clickProfileRow(String text) throws Exception {
        MainActivity activity = openProfile();
        row(activity, text).performClick();
        AppHost.idle();
        // Robolectric returns null here when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The profile's row that shows the text. */
    public static View row(MainActivity activity, String text) {
        ViewGroup container = activity.getCurrentFragment().requireView().findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            TextView title = row.findViewById(android.R.id.title);
            // Only direct children of the container are searched. contentEquals compares the
            // characters of any CharSequence, so a styled title still matches plain text.
            if (title != null && text.contentEquals(title.getText()))
                return row;
        }
        // Fails the calling test and names the text that no row showed.
        throw new AssertionError("No row " + text);
    }
}
