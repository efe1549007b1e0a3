/*
 * Drives the chat end to end under Robolectric: MainActivity is launched, the test waits until the
 * chat server knows exactly one user, then opens the chat twice, from the home screen and from the
 * menu, by tapping the floating chat button and starting the intent that tap fires. Each sent text
 * is checked in three places that fill asynchronously: the rows of the chat's ListView, the chat
 * server's conversation parts and read flags, and the SDK's database. Every wait goes through
 * waitFor, which pumps the main looper between sleeps so callbacks delivered there get run. The
 * last part stops the chat server to follow a failed send through its retry.
 */
package io.jaldafen.android.presentation.mvp.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.message.store.FailSendingMessageDao;
import app.state.ConversationStore;
import sdk.CarrotComponent;
import standin.backend.StandInServer;
import standin.chat.ChatServer;
import start.AppHost;

/**
 * CH1: from the start, the chat opens from the home screen's chat button and from the menu's; a text
 * sent there shows in the conversation with the stand-in chat server's answer, and the conversation is
 * marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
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
    public void chatFromHomeScreenAndMenu() throws Exception {
        // setup() runs create, start and resume; the app's start-up then registers its user with
        // the chat server, which the next line waits for.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ChatServer chat = server.getChatServer();
        waitFor(() -> chat.users().size() == 1);
        // The only user's id keys every later lookup on the chat server.
        String user = chat.users().get(0);

        main.get().navigateTo(ScreenType.HOMESCREEN, false);
        // Lets the new screen come up before openChat reads the current fragment's view.
        AppHost.idle();
        ConversationActivity fromHome = openChat(main.get());
        type(fromHome, "Where is my order?");
        // All four must hold together: one conversation, two parts (the sent text and the reply),
        // two rows shown, and the conversation read. The && order means conversation() is only
        // called once a conversation exists.
        waitFor(() -> chat.conversationsOf(user).size() == 1 && chat.partsOf(conversation(chat, user)).size() == 2
                && shown(fromHome).size() == 2 && isRead(chat, user));
        String id = conversation(chat, user);
        assertTrue(shown(fromHome).get(0), shown(fromHome).get(0).contains("Where is my order?"));
        assertTrue(shown(fromHome).get(1), shown(fromHome).get(1).startsWith("Support: Thank you, we have your message"));
        // The app's own ConversationStore agrees with the server that nothing of this conversation
        // is unread.
        assertEquals(0, (int) ConversationStore.Companion.getInstance().findConversation(id).getUnreadPartsCount());
        // Part 1 is the server's reply; its id is then looked up in the SDK database.
        String reply = chat.partsOf(id).get(1).get("id").getAsString();
        // The lookup is polled until it succeeds; a failed lookup becomes false, so waitFor keeps
        // trying instead of stopping on the error.
        waitFor(() -> CarrotComponent.getComponentApi().getDatabase().userDao().getById(reply)
                .map(read -> true).onErrorReturnItem(false).blockingGet());
        fromHome.finish();

        main.get().navigateTo(ScreenType.MENU, false);
        AppHost.idle();
        ConversationActivity fromMenu = openChat(main.get());
        // The menu's chat first shows the two messages already in the conversation before anything
        // new is typed.
        waitFor(() -> shown(fromMenu).size() == 2);
        type(fromMenu, "Thanks!");
        // Two more parts, the text and its reply, make four on the server and four rows.
        waitFor(() -> chat.partsOf(id).size() == 4 && shown(fromMenu).size() == 4 && isRead(chat, user));
        // Still one conversation: the second chat continued the first instead of opening another.
        assertEquals(1, chat.conversationsOf(user).size());
        assertTrue(shown(fromMenu).get(2), shown(fromMenu).get(2).equals("You: Thanks!"));
        assertTrue(shown(fromMenu).get(3), shown(fromMenu).get(3).contains("\u201cThanks!\u201d"));

        // With the chat server away a text stays unsent in the SDK's database; a tap sends it again.
        chat.stop();
        type(fromMenu, "Are you there?");
        // The fifth row carries the unsent marker once the send has failed.
        waitFor(() -> shown(fromMenu).size() == 5 && shown(fromMenu).get(4).equals("You: Are you there? (not sent, tap to retry)"));
        FailSendingMessageDao failed = CarrotComponent.getComponentApi().getDatabase().messageDao();
        // The failed text is kept in the SDK's message table under this conversation's id.
        assertEquals("Are you there?", failed.getByConversationId(id).get(0).body);
        ListView list = fromMenu.findViewById(R.id.cq_sdk_messages);
        // getView with a null convertView builds a fresh row for position 4; the click goes
        // through the list's item-click path, which starts the resend.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        // Right after the tap, before any network answer, the marker is gone and the stored
        // failure is removed.
        assertEquals("You: Are you there?", shown(fromMenu).get(4));
        assertTrue(failed.getByConversationId(id).isEmpty());
        // The chat server is still stopped, so the resend fails in turn: the entry comes back and
        // the row shows the marker again.
        waitFor(() -> failed.getByConversationId(id).size() == 1 && shown(fromMenu).get(4).endsWith("(not sent, tap to retry)"));
    }

    /** Taps the current screen's chat button and starts the chat screen the tap asked for. */
    private static ConversationActivity openChat(MainActivity main) {
        // requireView throws IllegalStateException if the current fragment has no view yet.
        main.getCurrentFragment().requireView().findViewById(R.id.cq_sdk_float_button).performClick();
        // Robolectric records a started activity instead of launching it; the intent is taken from
        // that record and checked to target ConversationActivity, so the chat is started with
        // whatever extras the button put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /**
     * Sends without pumping the looper; callers wait for the result with waitFor.
     */
    private static void type(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.cq_sdk_input)).setText(text);
        chat.findViewById(R.id.cq_sdk_send).performClick();
    }

    /**
     * Rows are compared as the String.valueOf of each adapter item, in adapter order, e.g. "You:
     * Thanks!".
     */
    private static List<String> shown(ConversationActivity chat) {
        ListView list = chat.findViewById(R.id.cq_sdk_messages);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(String.valueOf(list.getAdapter().getItem(i)));
        return texts;
    }

    private static String conversation(ChatServer chat, String user) {
        // The first conversation's id; callers only reach it once a conversation exists.
        return chat.conversationsOf(user).get(0).get("id").getAsString();
    }

    private static boolean isRead(ChatServer chat, String user) {
        JsonObject conversation = chat.conversationsOf(user).get(0);
        // A conversation counts as read only when both its unread count is zero and its read flag
        // is true.
        return conversation.get("unread_parts_count").getAsInt() == 0 && conversation.get("read").getAsBoolean();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 800 rounds of 25 ms, about 20 seconds of sleep, stopping early once the
        // condition holds.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One more pump and check after the loop, so a condition met by the last round still
        // passes; otherwise the test fails with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
