/*
 * Clicks the drawer's legal link and builds the legal screen from the intent that click starts.
 * With the server reachable, the page goes into a WebView and the composition shows no text. With
 * the API URL pointed at an unreachable address, no WebView appears and the composition shows only
 * the loading string. find locates views by walking the decor view, and texts reads the screen's
 * Compose semantics tree.
 */
package com.mirotra.customer.core.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.mirotra.customer.core.legal.activities.LegalInformationActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ServerConfig;
import start.AppHost;
import standin.backend.StandInServer;

/** HM5: the drawer's legal link opens the legal screen, which shows the page it fetches, or its loading state. */
@RunWith(RobolectricTestRunner.class)
public class LegalInformationTest {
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
    public void showsTheFetchedPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // Anything started while the activity came up is dropped, so the next intent is the one
        // from the click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.legal_information).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LegalInformationActivity.class.getName(), started.getComponent().getClassName());

        Activity legal = Robolectric.buildActivity(LegalInformationActivity.class, started).setup().get();
        AppHost.idle();
        WebView page = find(legal.getWindow().getDecorView(), WebView.class);
        // The page reaches the WebView as data with a base URL, so the fetched HTML is read from
        // the shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Terms of service</h1>"));
        // While the page is shown, the composition holds no text.
        assertEquals(List.of(), texts(legal));

        // A page that can't be fetched leaves the screen loading.
        String apiUrl = System.getProperty(ServerConfig.API_URL_PROPERTY);
        // The property is restored right after setup and before idling. The failure therefore
        // depends on the screen taking the API URL while it is created, and restoring it keeps
        // later code on the working server.
        System.setProperty(ServerConfig.API_URL_PROPERTY, "http://127.0.0.1:1/api");
        Activity unreachable = Robolectric.buildActivity(LegalInformationActivity.class, started).setup().get();
        System.setProperty(ServerConfig.API_URL_PROPERTY, apiUrl);
        AppHost.idle();
        assertNull(find(unreachable.getWindow().getDecorView(), WebView.class));
        assertEquals(List.of(legal.getString(R.string.loading)), texts(unreachable));
    }

    /**
     * Depth-first search from the given view, the view itself included. It returns the first view
     * of the type, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts the screen's composition shows. */
    private static List<String> texts(Activity activity) {
        ComposeView view = find(activity.getWindow().getDecorView(), ComposeView.class);
        List<String> texts = new ArrayList<>();
        // The ComposeView's first child is the composition owner, the RootForTest that exposes the
        // semantics tree.
        collect(((RootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    /**
     * Depth first, parent before children, so texts come out in tree order. Nodes without text add
     * nothing.
     */
    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null)
            for (AnnotatedString s : text)
                out.add(s.getText());
        for (SemanticsNode child : node.getChildren())
            collect(child, out);
    }
}
