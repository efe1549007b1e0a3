/*
 * Covers the message inbox: its list after sign-in, opening a message, and the read flag kept on
 * the server. The first test opens a message from the list and checks that building the message
 * screen marks it read. The second works through the view models directly and checks that a detail
 * load lowers the unread count. It then uses a second account's token to confirm the flag belongs
 * only to the customer who read it.
 */
package com.mirotra.customer.core.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.messages.models.MessageDetailViewModel;
import com.mirotra.customer.core.messages.models.MessagesViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;
import standin.backend.StandInServer;

/** HM3: the inbox from the drawer, a rich message opened from it, and the read state kept per customer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void opensTheInboxAndAMessage() throws Exception {
        AppHost.signIn(server, "+15550001111", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.navigateTo(ScreenType.MESSAGES, false);
        AppHost.idle();
        RecyclerView list = main.findViewById(R.id.messagesList);
        shadowOf(main).clearNextStartedActivities();
        // The list holds three messages, and position 1 is the one whose header is checked.
        assertEquals(3, list.getAdapter().getItemCount());
        // An exact 1080 by 1920 layout binds the rows, so the view holder for position 1 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder rich = list.findViewHolderForAdapterPosition(1);
        assertEquals("Weekend offer", ((TextView) rich.itemView.findViewById(R.id.message_header)).getText().toString());

        rich.itemView.findViewById(R.id.message_view).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The click only starts the screen, so the flag stays unset until the message screen
        // itself loads.
        assertFalse(isRead("msg-2"));
        Robolectric.buildActivity(MessageActivity.class, started).setup();
        AppHost.idle();
        assertTrue(isRead("msg-2"));
    }

    @Test
    public void keepsTheReadStatePerCustomer() throws Exception {
        AppHost.signIn(server, "+15550002222", "secret2");
        MessagesViewModel messages = new MessagesViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle());
        // This account starts with all three messages unread.
        assertEquals(3, unread(messages));
        MessageDetailViewModel detail = new MessageDetailViewModel();
        detail.loadMessage("");
        assertFalse(detail.isLoading());
        // A real id starts a request, so the model reports loading until the main looper is idled.
        detail.loadMessage("msg-3");
        assertTrue(detail.isLoading());
        AppHost.idle();
        assertEquals("Park Noodles is open.", detail.getText());
        // Loading the detail marked the message read, so the count drops from 3 to 2.
        assertEquals(2, unread(messages));

        // A freshly added account gets its own token, and for that account the same message is
        // still unread.
        String other = server.getAccounts().issueTokens(server.getAccounts().add("+15550003333", "secret3", "Ivan", "Orlov"))
                .get("accessToken").getAsString();
        assertFalse(ApiClients.getMessagesApi().getEvent("msg-3", other).execute().body().result.isRead);
    }

    private static int unread(MessagesViewModel model) throws Exception {
        // The subscription callback cannot assign a local, so a one-element array carries the
        // count out. Idling delivers the response before it is read.
        int[] count = new int[1];
        model.unreadMessagesFlow().subscribe(response -> count[0] = response.result.count);
        AppHost.idle();
        return count[0];
    }

    private static boolean isRead(String id) throws Exception {
        // Reads the flag straight from the messages API with the signed-in token, blocking on
        // execute.
        return ApiClients.getMessagesApi().getEvent(id, PosAccountSession.getToken()).execute().body().result.isRead;
    }
}
