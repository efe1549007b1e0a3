/*
 * Conversation event, deserialized by Gson, that turns itself into a DataConversation and files it
 * in the ConversationStore. execute takes only the first settings emission, then handleChatEvent
 * picks one branch by type, and every branch also needs a non-empty recipientType. Chat
 * conversations are stored and their last part is added to the session, small block pop-ups are
 * parsed into a RichMessage, shown and stored, and routing or lead bots are just stored. Any other
 * type leaves the store untouched. setRawJson has to run before execute, because the raw object
 * becomes the stored payload.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;
import io.jaldafen.android.models.RichMessage;

import chat.ChatType;

import io.jaldafen.android.core.util.StringUtils;

import io.zaldara.cqandroid_lib.models.Admin;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.jaldafen.android.deserializer.BlocksDeserializer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;

import io.jaldafen.android.presentation.mvp.popup.RichMessagePopup;

import io.zaldara.cqandroid_lib.models.Settings;

import app.state.ConversationStore;
import app.state.SessionHolder;
import app.state.SettingsHolder;

public class ChatConversation implements Action {
    /**
     * Swallows any error from the settings stream, so a failure there drops the event silently.
     */
    private static void ignoreError(Throwable throwable) {
    }
    @SerializedName("id")
    public String conversationId;
    @Expose
    @SerializedName("part_last")
    public MessageData lastPart;
    @Expose
    @SerializedName("last_admin")
    public Admin lastAdmin;
    @Expose
    @SerializedName("last_update")
    public String lastUpdate;
    @Expose
    @SerializedName("parts_count")
    public Integer partsCount;
    @Expose
    @SerializedName("unread_parts_count")
    public Integer unreadPartsCount;
    @Expose
    @SerializedName("reply_type")
    public String replyType;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("expiration_time")
    public Long expirationTime;
    @Expose
    @SerializedName("created")
    public String createdAt;
    @SerializedName("recipient_type")
    private String recipientType;
    /**
     * Raw JSON of the whole event, set through setRawJson and kept as the conversation payload; it
     * is null if setRawJson never ran.
     */
    public JsonObject rawJson;

    /**
     * New conversations always start unread, clicked, subscribed and open, with no message,
     * assignee or tags. When lastPart is present, it gets expirationTime before anything
     * else.
     */
    private DataConversation toConversation(ChatConversation chatConversation, boolean isRemote) {
        DataConversation dataConversation = new DataConversation();
        if (chatConversation.lastPart != null) {
            chatConversation.lastPart.setExpirationTime(expirationTime);
        }
        dataConversation.setId(chatConversation.conversationId);
        dataConversation.setCreated(chatConversation.createdAt);
        dataConversation.setRead(false);
        dataConversation.setId(chatConversation.conversationId);
        dataConversation.setClicked(true);
        dataConversation.setUnsubscribed(false);
        dataConversation.setClosed(false);
        dataConversation.setMessage(null);
        dataConversation.setId(chatConversation.conversationId);
        dataConversation.setType(chatConversation.type);
        dataConversation.setReplyType(chatConversation.replyType);
        dataConversation.setPartLast(chatConversation.lastPart);
        dataConversation.setPartsCount(chatConversation.partsCount);
        dataConversation.setAssignee(null);
        dataConversation.setUnreadPartsCount(chatConversation.unreadPartsCount);
        dataConversation.setLastAdmin(chatConversation.lastAdmin);
        dataConversation.setLastUpdate(chatConversation.lastUpdate);
        dataConversation.setTags(null);
        dataConversation.setRecipientType(chatConversation.recipientType);
        dataConversation.setPayload(rawJson);
        return dataConversation;
    }

    /**
     * Builds a RichMessage from the last part's raw JSON after overwriting its "id" with the
     * conversation id and adding "expiration_time"; returns null when there is no last part or no
     * raw object.
     */
    private RichMessage parseLastPart(ChatConversation chatConversation) {
        MessageData lastPart = chatConversation.lastPart;
        if (lastPart != null) {
            // getAsJsonObject returns the same object, so the added properties also change the raw
            // JSON kept in lastPart; Gson throws if the raw element is not an object.
            JsonObject rawJson = lastPart.getRawJson().getAsJsonObject();
            if (rawJson != null) {
                rawJson.addProperty("id", chatConversation.conversationId);
                rawJson.addProperty("expiration_time", chatConversation.expirationTime);
                // BlocksDeserializer is registered for RichMessage, so that custom adapter reads
                // the message instead of Gson's reflective mapping.
                return new GsonBuilder().registerTypeAdapter(RichMessage.class, new BlocksDeserializer()).create().fromJson(rawJson, RichMessage.class);
            }
            return null;
        }
        return null;
    }


    /**
     * Checks chat first, then small block pop-up, then routing or lead bot; the first match wins,
     * and no match does nothing.
     */
    private void handleChatEvent(Settings settings) {
        if (isChatType()) {
            handleChatMessage(settings);
        } else if (isBlockPopup()) {
            addPopupConversation();
        } else if (isRoutingBot()) {
            addBotConversation();
        }
    }

    private void handleChatMessage(Settings settings) {
        DataConversation conversation = toConversation(this, settings.isRemote());
        conversation.setPayload(rawJson);
        ConversationStore.Companion.getInstance().addConversation(conversation);
        // Chat is the only branch that also records the last part in the session; a conversation
        // without one is just stored.
        if (conversation.getPartLast() != null) {
            SessionHolder.Companion.getSession().addPart(conversation.getPartLast());
        }

    }

    private boolean isRoutingBot() {
        // True when type equals the ROUTING_BOT or LEAD_BOT value and recipientType is present and
        // non-empty; a bot event without recipient_type fails here.
        return (new ArrayList<>(Arrays.asList(ChatType.ROUTING_BOT.getValue(), ChatType.LEAD_BOT.getValue()))).contains(type) && recipientType != null && StringUtils.isNotEmpty(recipientType);

    }

    private boolean isChatType() {
        return ChatType.CHAT.getValue().equals(type) && recipientType != null && StringUtils.isNotEmpty(recipientType);
    }

    private boolean isBlockPopup() {
        return ChatType.BLOCK_POPUP_SMALL.getValue().equals(type) && recipientType != null && StringUtils.isNotEmpty(recipientType);
    }

    private void addBotConversation() {
        DataConversation conversation = toConversation(this, false);
        ConversationStore.Companion.getInstance().addConversation(conversation);
    }

    private void addPopupConversation() {
        RichMessage richMessage = parseLastPart(this);
        // If the last part cannot be parsed, no popup is shown and the conversation is not stored.
        if (richMessage != null) {
            RichMessagePopup.show(Observable.just(richMessage)).subscribe();
            DataConversation conversation = toConversation(this, false);
            ConversationStore.Companion.getInstance().addConversation(conversation);
        }
    }

    public void setRawJson(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        this.rawJson = jsonElement.getAsJsonObject();
    }

    @Override
    public void execute() {
        // take(1) handles a single settings value and then completes, so each execute processes
        // the event once.
        SettingsHolder.Companion.getInstance().getSettingsSubject().take(1).doOnError(ChatConversation::ignoreError).subscribe((this::handleChatEvent), ChatConversation::ignoreError);
    }

}
