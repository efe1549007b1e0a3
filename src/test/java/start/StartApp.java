/*
 * Runs as a JUnit test under Robolectric. Class setup starts the server through AppHost; the
 * single test starts MainActivity once its settings are in, prints each visible text and button of
 * the window except the drawer, then prints the drawer's rows, and finally tears the activity
 * down. walk does a depth-first pass over the views, while drawerEntries binds each drawer row
 * through its adapter, as AppHost.openFromDrawer does. drawerEntries is package-private, the rest
 * private.
 */
package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;

/**
 * The start command: starts the stand-in backend on a free port of this machine, points the app's
 * API URL setting at it, launches the launcher through the manifest's Application under
 * Robolectric and prints what the screen shows, with the drawer as it is once the app settings are in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * One server for the whole class, started before its first test and stopped after its last.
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
    public void start() throws Exception {
        ActivityController<MainActivity> controller = AppHost.startMainWithSettings();
        MainActivity activity = controller.get();
        // A header naming the activity and the server's API URL.
        System.out.println("== " + activity.getClass().getSimpleName() + " (stand-in server " + server.getApiUrl() + ")");
        for (String line : describe(activity.getWindow().getDecorView(), activity)) System.out.println(line);
        System.out.println("== drawer");
        for (String entry : drawerEntries(activity)) System.out.println("  " + entry);
        // The activity is torn down inside the test, so its teardown runs before the AfterClass
        // method stops the server.
        controller.pause().stop().destroy();
    }

    /**
     * One entry per drawer row: its texts in depth-first order joined by spaces; rows with no text
     * give no entry.
     */
    static List<String> drawerEntries(MainActivity activity) {
        List<String> entries = new ArrayList<>();
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        RecyclerView.Adapter adapter = drawer.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Rows are created and bound by hand, so all rows are listed, not only those laid out
            // on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            List<String> texts = new ArrayList<>();
            collectTexts(holder.itemView, texts);
            if (!texts.isEmpty()) entries.add(String.join(" ", texts));
        }
        return entries;
    }

    private static List<String> describe(View root, MainActivity activity) {
        List<String> lines = new ArrayList<>();
        // The drawer is passed as the view to skip, so its subtree is left out here and printed
        // separately.
        walk(root, activity.findViewById(R.id.left_drawer), lines);
        return lines;
    }

    private static void walk(View view, View skip, List<String> lines) {
        // The drawer is matched by identity; a view that is not VISIBLE is left out together with
        // everything under it.
        if (view == skip || view.getVisibility() != View.VISIBLE) return;
        // Button extends TextView, so buttons come through here and are tagged [button]; empty
        // texts are skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0)
                lines.add((view instanceof Button ? "[button] " : "[text] ") + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), skip, lines);
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // Unlike walk, visibility is not checked here, so hidden texts inside a row are collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
