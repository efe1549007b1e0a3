/*
 * Opens the news list from the drawer, taps the first item and checks the news screen receives its
 * id. It then builds that screen and taps the link in its body. The tap must only show a
 * confirmation dialog, and the view intent starts only after the positive button is pressed.
 * layOut gives views an exact 1080 by 1920 size so rows are bound and text positions are known.
 */
package com.mirotra.customer.core.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.AppHost;
import standin.backend.StandInServer;

/** HM2: the news list from the drawer, a news item opened from it, and its link asked for before it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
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
    public void opensANewsItemAndAsksBeforeItsLink() throws Exception {
        MainActivity main = AppHost.startMainWithSettings().get();
        assertEquals(ScreenType.NEWS.tag, AppHost.openFromDrawer(main, ScreenType.NEWS).getTag());
        RecyclerView list = main.findViewById(R.id.newsList);
        // Starts queued while the screen opened are dropped, so the next intent is the one from
        // the row click.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news-1", started.getStringExtra("ex_news_id"));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        AppHost.idle();
        assertEquals("Summer menu", ((TextView) news.findViewById(R.id.news_title)).getText().toString());
        TextView body = news.findViewById(R.id.news_body);
        // The body needs a size before touch coordinates can map to a character.
        layOut(body);
        shadowOf(news).clearNextStartedActivities();
        // Down and up one pixel inside the text padding land on the first character of the body,
        // where the test needs the link to be. Both events are needed for a link click.
        body.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                body.getTotalPaddingLeft() + 1, body.getTotalPaddingTop() + 1, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                body.getTotalPaddingLeft() + 1, body.getTotalPaddingTop() + 1, 0));
        // The link tap must not start anything before the user confirms.
        assertNull(shadowOf(news).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handling finish before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        Intent link = shadowOf(news).getNextStartedActivity();
        // The link opens as a plain view intent, with the body's link as its data.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/summer", link.getDataString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
