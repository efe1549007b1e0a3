/*
 * Conversation record as Gson reads it from a reply's data object. It holds the last message as a
 * MessageData, the last admin, counters, state flags and a few free-form parts. Most fields are
 * boxed types, so any key missing from the JSON leaves null rather than 0 or false, and unboxing
 * such a value throws NullPointerException. The setters let code build or update a record after
 * parsing.
 */
package io.zaldara.cqandroid_lib.network.responses.conversation;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.Admin;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.util.List;

public class DataConversation {

    @SerializedName("created")
    private String created;

    /**
     * Boxed Long that is null when the reply has no expiration_time key, so it must be checked
     * before any arithmetic.
     */
    @SerializedName("expiration_time")
    private Long expirationTime;

    @SerializedName("id")
    private String id;

    @SerializedName("last_admin")
    private Admin lastAdmin;

    @SerializedName("last_update")
    private String lastUpdate;

    @SerializedName("part_last")
    private MessageData partLast;

    @SerializedName("parts_count")
    private Integer partsCount;

    @SerializedName("random_id")
    private String randomId;

    /**
     * Declared as Object, so Gson builds a generic value. A JSON object becomes a map, an array
     * becomes a list, and a number becomes a Double, so code reading it must cast by shape.
     */
    @SerializedName("message")
    private Object message;


    @SerializedName("unread_parts_count")
    private Integer unreadPartsCount;

    /**
     * Parsed in the same generic way as message.
     */
    @SerializedName("assignee")
    private Object assignee;

    @SerializedName("clicked")
    private Boolean clicked;

    @SerializedName("closed")
    private Boolean closed;

    @SerializedName("read")
    private Boolean read;

    @SerializedName("recipient_type")
    private String recipientType;

    @SerializedName("reply_type")
    private String replyType;

    /**
     * Has no SerializedName, so under Gson's default naming it is matched by its field name to a
     * payload key. As a JsonObject it keeps the raw JSON tree without mapping it to a model.
     */
    private JsonObject payload;

    /**
     * Starts as null, not as an empty list, so a reply without tags yields null. setTags takes a
     * raw List and stores it without checking its element types.
     */
    @SerializedName("tags")
    private List<Object> tags = null;

    @SerializedName("type")
    private String type;

    @SerializedName("unsubscribed")
    private Boolean unsubscribed;

    @SerializedName("allow_user_replies")
    private Boolean allowUserReplies;

    @SerializedName("user_unread_count")
    private Integer userUnreadCount;

    /**
     * A primitive with no SerializedName that defaults to false through the initializer, which
     * runs because the class has a no-argument constructor. Code sets it through setFlag.
     */
    private boolean flag = false;

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setPayload(JsonObject payload) {
        this.payload = payload;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadPartsCount(Integer unreadPartsCount) {
        this.unreadPartsCount = unreadPartsCount;
    }

    public void setUnsubscribed(Boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

    public void setUserUnreadCount(Integer userUnreadCount) {
        this.userUnreadCount = userUnreadCount;
    }


    public String getCreated() {
        return created;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public String getId() {
        return id;
    }

    public Admin getLastAdmin() {
        return lastAdmin;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public MessageData getPartLast() {
        return partLast;
    }

    public Integer getPartsCount() {
        return partsCount;
    }

    public String getRandomId() {
        return randomId;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public String getReplyType() {
        return replyType;
    }

    public JsonObject getPayload() {
        return payload;
    }

    public String getType() {
        return type;
    }

    public Integer getUnreadPartsCount() {
        return unreadPartsCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setAssignee(Object assignee) {
        this.assignee = assignee;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setClicked(Boolean clicked) {
        this.clicked = clicked;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastAdmin(Admin lastAdmin) {
        this.lastAdmin = lastAdmin;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setPartLast(MessageData partLast) {
        this.partLast = partLast;
    }

    public void setPartsCount(Integer partsCount) {
        this.partsCount = partsCount;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
}
