/*
 * Parses each text frame of the realtime socket and dispatches every payload in its data array by
 * event name. Conversations and status changes are deserialised with the SDK's Gson into action
 * objects that execute themselves; replies and read marks update SessionHolder and
 * ConversationStore directly. Malformed frames and unknown names are logged and dropped.
 */
package app.realtime;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.helpers.Logger;

import java.util.ArrayList;
import java.util.List;

import app.state.ConversationStore;
import app.state.SessionHolder;
import io.jaldafen.android.models.ChatMessage;
import io.jaldafen.android.presentation.mvp.notifications.NotificationManager;
import io.jaldafen.android.sync.actions.Action;
import io.jaldafen.android.sync.actions.ChatBotFinishedAction;
import io.jaldafen.android.sync.actions.ChatConversation;
import io.jaldafen.android.sync.actions.ConversationResetAction;
import io.jaldafen.android.sync.actions.OnlineStatusAction;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import sdk.di.GsonModule;

/**
 * Turns an event of the realtime socket ({"name": EventType, "data": [payload, ...]}) into the
 * SDK's state: a new conversation, a reply in one, a read mark, the operators' online status.
 */
public final class RealtimeEventHandler {
    private static final String TAG = "RealtimeEventHandler";
    private static final Gson gson = new GsonModule().getGson();

    private RealtimeEventHandler() {
    }

    public static void handle(String text) {
        RealtimeEvent event;
        try {
            // A frame that is not a JSON object, has no name, or names no EventType constant
            // throws a RuntimeException here, which the catch turns into a log line.
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            List<JsonElement> data = new ArrayList<>();
            // A missing or non-array data field leaves the payload list empty.
            if (json.has("data") && json.get("data").isJsonArray()) {
                json.getAsJsonArray("data").forEach(data::add);
            }
            event = new RealtimeEvent(EventType.valueOf(json.get("name").getAsString()), data);
        } catch (RuntimeException e) {
            Logger.error(TAG, "unknown event " + text);
            return;
        }
        if (!event.hasData()) {
            return;
        }
        for (Object item : event.getData()) {
            // Each element is handled on its own, so one frame can carry several payloads of the
            // same type.
            handle(EventType.valueOf(event.getName()), (JsonElement) item);
        }
    }

    private static void handle(EventType type, JsonElement data) {
        // The constant names match the event names sent by the server, e.g. "conversation_read"
        // selects case conversation_read.
        switch (type) {
            case conversation:
                ChatConversation conversation = gson.fromJson(data, ChatConversation.class);
                // The raw payload is kept on the action alongside its parsed fields.
                conversation.setRawJson(data);
                conversation.execute();
                break;
            case conversation_reply:
                onReply(gson.fromJson(data, ChatMessage.class).getMessage());
                break;
            case conversation_read:
                // The payload must be an object with a string conversation field holding the id to
                // mark read.
                ConversationStore.Companion.getInstance().markAsRead(data.getAsJsonObject().get("conversation").getAsString());
                break;
            case conversation_reply_changed:
                execute(data, ConversationResetAction.class);
                break;
            case app_online_changed:
                execute(data, OnlineStatusAction.class);
                break;
            case chat_bot_conversation_finished:
                execute(data, ChatBotFinishedAction.class);
                break;
            default:
                break;
        }
    }

    private static void execute(JsonElement data, Class<? extends Action> actionClass) {
        gson.fromJson(data, actionClass).execute();
    }

    /**
     * A new part of a known conversation: kept in the session, made the conversation's last part
     * (an operator's part counts as unread) and notified unless that conversation is open.
     */
    private static void onReply(MessageData message) {
        // Saved to the session first, even when the store does not know the conversation.
        SessionHolder.Companion.getInstance().saveMessage(message);
        ConversationStore store = ConversationStore.Companion.getInstance();
        DataConversation conversation = store.findConversation(message.getConversation());
        if (conversation == null) {
            return;
        }
        // Any type other than "reply_user" counts as an operator's part, a null type included.
        boolean fromOperator = !"reply_user".equals(message.getType());
        conversation.setPartLast(message);
        conversation.setLastUpdate(message.getDate());
        if (fromOperator) {
            Integer unread = conversation.getUnreadPartsCount();
            // A null unread count starts at 1; otherwise it goes up by one, e.g. 2 becomes 3.
            conversation.setUnreadPartsCount(unread == null ? 1 : unread + 1);
            // The notification title is the last admin's name, or null when there is no last
            // admin.
            NotificationManager.getInstance().showMessage(message.getConversation(), conversation.getLastAdmin() != null ? conversation.getLastAdmin().getName() : null, message.getText());
        }
        store.replaceConversationById(message.getConversation(), conversation);
    }
}
