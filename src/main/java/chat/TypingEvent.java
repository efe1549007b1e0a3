/*
 * Mutable carrier of one typing notification: the conversation, event and message ids, the event
 * type, a duration, the admin, and the raw JSON it was built from. Every field is set through its
 * setter after construction, so any field that is never set stays null, and duration stays zero.
 */
package chat;

import io.zaldara.cqandroid_lib.models.Admin;

import org.json.JSONObject;

/**
 * An admin is typing in a conversation; built by TypingEventDeserializer from a realtime event.
 */
public final class TypingEvent {
    private String conversationId;
    private String id;
    private String messageId;
    private String type;
    private int duration;
    private Admin admin;
    private JSONObject rawJson;

    public final void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setAdmin(Admin admin) {
        this.admin = admin;
    }

    public final void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }
}
