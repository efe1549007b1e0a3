/*
 * Gson model of one message part: the annotated fields map the server keys, with body read into
 * text and created into date, while the transient fields are skipped by Gson and must be set after
 * parsing. Setters let a part be given a server id, status, type, attachments and expiry after it
 * is built.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.models.RichMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * One part (message) of a conversation as sent by the server. MessageParser keeps the JSON it was
 * read from: rawJson as Gson tree and sourceJsonData as org.json copy, which callers edit and save.
 */
public class MessageData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("conversation")
    @Expose
    private String conversation;
    @SerializedName("body")
    @Expose
    private String text;
    /**
     * Kept as the server's string; nothing here parses it into a time.
     */
    @SerializedName("created")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when the part has no "meta_data" key.
     */
    @SerializedName("meta_data")
    @Expose
    private MessageMetaData metaData;
    /**
     * Null, not empty, when "attachments" is missing.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments;
    /**
     * Boxed, so a missing key reads as null rather than 0.
     */
    @SerializedName("expiration_time")
    @Expose
    private Long expirationTime;
    private String serverId;
    /**
     * Starts true; Gson keeps this for parsed parts because the class has a no-argument
     * constructor that runs the initializer.
     */
    private boolean visible = true;
    /**
     * Transient, so these three never reach or come from JSON and are lost when a part is
     * serialized and read back.
     */
    private transient JSONObject sourceJsonData;
    private transient JsonElement rawJson;
    private transient RichMessage richMessage;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversation() {
        return this.conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public String getText() {
        return this.text;
    }

    public String getDate() {
        return this.date;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * "reply_user" for the user's own part, "reply_admin" for an operator's.
     */
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageMetaData getMetaData() {
        return this.metaData;
    }

    public List<Attachment> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Seconds since the epoch after which the part is no longer shown; null or 0 never expires.
     */
    public Long getExpirationTime() {
        return this.expirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * The id the server gave the part once it was sent; id keeps the local one.
     */
    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returned by reference, so edits a caller makes to it change what this part holds.
     */
    public JSONObject getSourceJsonData() {
        return this.sourceJsonData;
    }

    public void setSourceJsonData(JSONObject sourceJsonData) {
        this.sourceJsonData = sourceJsonData;
    }

    public JsonElement getRawJson() {
        return this.rawJson;
    }

    public void setRawJson(JsonElement rawJson) {
        this.rawJson = rawJson;
    }

    /**
     * Null unless the part carries rich blocks (MessageParser reads them from "blocks").
     */
    public RichMessage getRichMessage() {
        return this.richMessage;
    }

    public void setRichMessage(RichMessage richMessage) {
        this.richMessage = richMessage;
    }
}
