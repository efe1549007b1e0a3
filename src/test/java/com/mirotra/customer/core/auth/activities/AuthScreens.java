/*
 * Drives the auth screens the way a user would, for the auth tests. startMain builds MainActivity.
 * openSignIn clicks the drawer's last row and builds AuthActivity from the exact Intent the main
 * activity started. enterPhone chains both, then types a phone, ticks the privacy box and taps the
 * bottom button. Drawer rows are read by binding every adapter position into a fresh view holder
 * rather than from laid-out children. Each step that can start work is followed by AppHost.idle
 * before the caller checks anything.
 */
package com.mirotra.customer.core.auth.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import start.AppHost;

/** What the auth job tests do on the screens: the drawer's rows, typing, the bottom button. */
public final class AuthScreens {
    private AuthScreens() {
    }

    public static ActivityController<MainActivity> startMain() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        return main;
    }

    /** The texts of the drawer's rows, each row bound by the drawer's own adapter. */
    public static List<String> drawerRows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : drawerViews(activity)) {
            TextView label = row.findViewById(R.id.item_label);
            rows.add(label == null ? "" : label.getText().toString());
        }
        return rows;
    }

    /** Clicks the drawer's last row (Sign in or Sign out). */
    public static void clickLastDrawerRow(MainActivity activity) {
        // Throws IndexOutOfBoundsException when the adapter has no rows, since size() - 1 is then
        // -1.
        List<View> rows = drawerViews(activity);
        rows.get(rows.size() - 1).performClick();
    }

    private static List<View> drawerViews(MainActivity activity) {
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        RecyclerView.Adapter adapter = drawer.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a new holder of its own view type, bound by the drawer's adapter,
            // so anything the adapter sets while binding, a click listener included, is on the
            // returned view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The drawer's Sign-in row starts AuthActivity for a result, as a user's tap does. */
    public static ActivityController<AuthActivity> openSignIn(ActivityController<MainActivity> main) throws Exception {
        clickLastDrawerRow(main.get());
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // The main activity is paused and stopped as it would be behind the auth screen, so a
        // later main.restart() in a test brings it back from the stopped state.
        main.pause().stop();
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, started).setup();
        AppHost.idle();
        return auth;
    }

    /** From the drawer's Sign-in row: the phone typed, the privacy policy accepted, and proceed tapped. */
    public static ActivityController<AuthActivity> enterPhone(String phone) throws Exception {
        ActivityController<AuthActivity> auth = openSignIn(startMain());
        type(auth.get(), R.id.home_phone_edit, phone);
        // performClick toggles the checkbox, so this relies on it starting unchecked.
        auth.get().findViewById(R.id.auth_privacy_policy_checkbox).performClick();
        proceed(auth.get());
        return auth;
    }

    public static void type(AuthActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the screen's bottom button (proceed, sign in, register, reset) and waits for the server. */
    public static void proceed(AuthActivity activity) throws InterruptedException {
        activity.findViewById(R.id.auth_bottomButton).performClick();
        AppHost.idle();
    }

    /**
     * layoutId must name the TextInputLayout, not its EditText, or the cast fails; the result is
     * null when the layout shows no error.
     */
    public static CharSequence error(AuthActivity activity, int layoutId) {
        return ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(layoutId)).getError();
    }
}
