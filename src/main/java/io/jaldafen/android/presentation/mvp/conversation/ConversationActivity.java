/*
 * Drives the chat screen from shared session and store state. onCreate wires the list and the send
 * button, chooses a conversation and listens for store changes. open loads that conversation's
 * parts. refresh rebuilds the list from the session, the stored unsent texts and the expired-part
 * records. Every send goes through sendPart, which either deletes a stored failure or records one.
 * conversationId stays empty until a conversation opens, and most work checks it first.
 */
package io.jaldafen.android.presentation.mvp.conversation;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.chat.ConversationActionsKt;
import app.chat.ConversationReadRxKt;
import app.chat.LastConversationKt;
import app.chat.OpenConversationRxKt;
import app.chat.OpenedConversationKt;
import app.chat.SendMessageRxKt;
import app.chat2.MessageSender;
import app.message.store.ExpirationMessage;
import app.message.store.FailSendingMessage;
import app.message.store.ReadMessage;
import app.state.ConversationStore;
import app.state.SessionHolder;
import io.jaldafen.android.core.parser.MessageParser;
import io.jaldafen.android.core.util.OptionalConversation;
import io.jaldafen.android.core.util.RxUtils;
import io.jaldafen.android.data.db.CarrotSdkDB;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import sdk.CarrotComponent;

/**
 * The chat screen: the user's conversation with support (the one opened last, else the latest),
 * a text box and send. The first text starts a conversation; a text that could not be sent stays
 * in the SDK's database (FailSendingMessage) and is sent again on a tap; parts past their
 * expiration time are kept out (ExpirationMessage); an open conversation with unread parts is
 * marked read, and the operator's parts shown then are kept as read (ReadMessage).
 */
public class ConversationActivity extends AppCompatActivity {
    private static final String TAG = "ConversationActivity";

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The parts currently listed, in the same order as the adapter rows, so a row position indexes
     * straight into it.
     */
    private final List<MessageData> shown = new ArrayList<>();
    /**
     * Ids of this conversation's parts that are stored as not sent; every refresh rebuilds it.
     */
    private final Set<String> failed = new HashSet<>();
    private ArrayAdapter<String> adapter;
    private EditText input;
    private String conversationId = "";
    /**
     * True while a mark-as-read request is running, so store updates during it do not start a
     * second one.
     */
    private boolean marking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cq_sdk_activity_conversation);
        ListView list = findViewById(R.id.cq_sdk_messages);
        input = findViewById(R.id.cq_sdk_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> resend(shown.get(position)));
        findViewById(R.id.cq_sdk_send).setOnClickListener(v -> send());

        ConversationStore store = ConversationStore.Companion.getInstance();
        // Any change to the conversation list, or a new conversation, redraws the screen and may
        // mark it read.
        disposables.add(RxUtils.applySchedulers(Observable.merge(store.getConversationsSubject(), store.getNewConversationSubject()))
                .subscribe(changed -> onConversationsChanged(), error -> Logger.error(TAG, (Throwable) error)));
        // blockingFirst waits on the calling thread for the id of the conversation opened last. An
        // empty id means there is none, and the latest conversation is used instead.
        String opened = (String) OpenedConversationKt.openedConversationId(Observable.just(Boolean.TRUE)).blockingFirst();
        if (!opened.isEmpty()) {
            open(opened);
        } else {
            disposables.add(RxUtils.applySchedulers((Observable<OptionalConversation>) LastConversationKt.lastConversation(Observable.just(Boolean.TRUE)))
                    .subscribe(last -> {
                        // Only the first usable value opens a conversation. Once conversationId is
                        // set, later emissions are ignored, and a value with no conversation
                        // leaves the screen waiting.
                        if (conversationId.isEmpty() && last.getValue() != null) {
                            open(((DataConversation) last.getValue()).getId());
                        }
                    }, error -> Logger.error(TAG, (Throwable) error)));
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        // Passes the empty id to openConversation, the counterpart of the id that open passes,
        // after the screen's own subscriptions are disposed.
        OpenConversationRxKt.openConversation(Observable.just(Boolean.TRUE), "").subscribe();
        super.onDestroy();
    }

    /**
     * Shows the conversation: its parts from the chat server join those the session holds, with
     * the texts of it that could not be sent.
     */
    private void open(String id) {
        // The steps run in order: record the id as opened, put the stored unsent texts back into
        // the session, fetch the server's parts, and draw what is already there at once.
        conversationId = id;
        ConversationActionsKt.setOpenedConversation(id);
        OpenConversationRxKt.openConversation(Observable.just(Boolean.TRUE), id).subscribe();
        for (FailSendingMessage message : database().messageDao().getByConversationId(id)) {
            // Each unsent text is rebuilt from the JSON saved with it, so it is listed again.
            SessionHolder.Companion.getInstance().saveMessage(MessageParser.parse(JsonParser.parseString(message.bodyJson)));
        }
        disposables.add(RxUtils.applySchedulers(CarrotComponent.getInstance().client.getParts(id)).subscribe(response -> {
            // Server ids of the parts the session already holds. A fetched part whose id is among
            // them is skipped, so the session never gets it a second time.
            Set<String> sent = new HashSet<>();
            for (MessageData part : SessionHolder.Companion.getSession().getParts()) {
                if (part.getServerId() != null) {
                    sent.add(part.getServerId());
                }
            }
            if (response.getData() != null) {
                for (Object part : response.getData()) {
                    if (!sent.contains(((MessageData) part).getId())) {
                        SessionHolder.Companion.getInstance().saveMessage((MessageData) part);
                    }
                }
            }
            onConversationsChanged();
        }, error -> Logger.error(TAG, (Throwable) error)));
        onConversationsChanged();
    }

    private void onConversationsChanged() {
        if (conversationId.isEmpty()) {
            return;
        }
        refresh();
        DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(conversationId);
        // Marks the conversation read only when the store shows unread parts and no request is
        // running; a null count counts as none.
        if (!marking && conversation != null && conversation.getUnreadPartsCount() != null && conversation.getUnreadPartsCount() > 0) {
            markRead(conversation);
        }
    }

    private void markRead(DataConversation conversation) {
        marking = true;
        List<MessageData> operatorParts = new ArrayList<>();
        // Every part not typed reply_user counts as the operator's. The list is taken now, so
        // parts that arrive while the request runs are not recorded as read.
        for (MessageData part : shown) {
            if (!"reply_user".equals(part.getType())) {
                operatorParts.add(part);
            }
        }
        disposables.add(RxUtils.applySchedulers((Observable<OptionalConversation>) ConversationReadRxKt.markConversationAsRead(Observable.just(new OptionalConversation(conversation))))
                .subscribe(read -> {
                    // marking is cleared on success and on error alike, so a failed request lets
                    // the next change try again; only success stores the read ids.
                    marking = false;
                    for (MessageData part : operatorParts) {
                        database().userDao().insert(new ReadMessage(part.getId()));
                    }
                }, error -> marking = false));
    }

    private void refresh() {
        CarrotSdkDB database = database();
        // The failed set is read fresh from the database each time, so a part whose record was
        // deleted after a good send loses its not-sent label.
        failed.clear();
        for (FailSendingMessage message : database.messageDao().getByConversationId(conversationId)) {
            failed.add(message.id);
        }
        Set<String> expired = new HashSet<>();
        for (ExpirationMessage message : database.conversationDao().getAll()) {
            expired.add(message.messageId);
        }
        // Expiration times are compared in seconds. Example: a part expiring at 1000 is hidden
        // once now is 1000 or later, and a null or 0 time never expires.
        long now = System.currentTimeMillis() / 1000;
        shown.clear();
        for (MessageData part : SessionHolder.Companion.getSession().getParts()) {
            if (!conversationId.equals(part.getConversation()) || expired.contains(part.getId())) {
                continue;
            }
            if (part.getExpirationTime() != null && part.getExpirationTime() > 0 && part.getExpirationTime() <= now) {
                // A part is recorded the first time it is found past its time, and later refreshes
                // skip it by id without checking the time again.
                database.conversationDao().insert(new ExpirationMessage(part.getId()));
                continue;
            }
            shown.add(part);
        }
        // Parts are sorted by their created value read as a number, and any part whose value
        // cannot be parsed goes last.
        shown.sort(Comparator.comparingLong(ConversationActivity::createdAt));
        adapter.clear();
        for (MessageData part : shown) {
            String text = getString("reply_user".equals(part.getType()) ? R.string.cq_sdk_part_user : R.string.cq_sdk_part_operator, part.getText());
            adapter.add(failed.contains(part.getId()) ? getString(R.string.cq_sdk_part_not_sent, text) : text);
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        // With no conversation yet, the text starts one. An empty id or an error shows the failure
        // toast, and the text is not kept.
        if (conversationId.isEmpty()) {
            disposables.add(RxUtils.applySchedulers((Observable<String>) SendMessageRxKt.createConversationWithText(Observable.just(Boolean.TRUE), text).take(1))
                    .subscribe(id -> {
                        if (id.isEmpty()) {
                            onSendFailed();
                        } else {
                            open(id);
                        }
                    }, error -> onSendFailed()));
            return;
        }
        JsonObject json = new JsonObject();
        // The local part is built as JSON and parsed like a server part. The random local- id
        // keeps it apart from server ids, created is the current time in milliseconds, and status
        // starts as sending.
        json.addProperty("id", "local-" + UUID.randomUUID());
        json.addProperty("conversation", conversationId);
        json.addProperty("body", text);
        json.addProperty("created", String.valueOf(System.currentTimeMillis()));
        json.addProperty("type", "reply_user");
        json.addProperty("status", "sending");
        MessageData message = MessageParser.parse(json);
        SessionHolder.Companion.getInstance().saveMessage(message);
        refresh();
        sendPart(message);
    }

    /**
     * Sends the part again when it is one that could not be sent; it is out of the failed list
     * while it is on its way.
     */
    private void resend(MessageData part) {
        if (failed.contains(part.getId())) {
            database().messageDao().updateInSendingProcess(part.getId(), 1);
            refresh();
            sendPart(part);
        }
    }

    private void sendPart(MessageData message) {
        disposables.add(RxUtils.applySchedulers(MessageSender.sendAll(Observable.just(message))).subscribe(sent -> {
            // A warning status in the result counts as a failure, and the returned part is stored.
            // Any other status deletes any stored record under the returned part's id.
            if ("warning".equals(sent.getStatus())) {
                storeFailed(sent);
            } else {
                database().messageDao().deleteById(sent.getId());
            }
            refresh();
        }, error -> {
            // On an error no result came back, so the part is stored as it was sent.
            storeFailed(message);
            refresh();
        }));
    }

    private void storeFailed(MessageData message) {
        // Saves the part as a record with user direction, read, not in sending, and its full
        // source JSON, which open reads back to rebuild it.
        FailSendingMessage failedMessage = new FailSendingMessage(message.getId());
        failedMessage.conversationId = message.getConversation();
        failedMessage.created = message.getDate();
        failedMessage.body = message.getText();
        failedMessage.bodyJson = message.getSourceJsonData().toString();
        failedMessage.type = message.getType();
        failedMessage.status = message.getStatus();
        failedMessage.direction = "user";
        failedMessage.read = Boolean.TRUE;
        failedMessage.inSendingProcess = Boolean.FALSE;
        database().messageDao().insert(failedMessage);
        onSendFailed();
    }

    private void onSendFailed() {
        Toast.makeText(this, R.string.cq_sdk_send_failed, Toast.LENGTH_SHORT).show();
    }

    private static CarrotSdkDB database() {
        return CarrotComponent.getComponentApi().getDatabase();
    }

    /**
     * Returns Long.MAX_VALUE for a null or non-numeric created value, so such parts sort after all
     * the others. Example: "42" gives 42, and "abc" gives Long.MAX_VALUE.
     */
    private static long createdAt(MessageData part) {
        try {
            return Long.parseLong(part.getDate());
        } catch (NumberFormatException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }
}
