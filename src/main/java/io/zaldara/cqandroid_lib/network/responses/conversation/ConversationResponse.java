/*
 * Wraps one conversation reply. Gson puts the data object into conversationModel and the meta
 * object, including next_after, into MetaConversation. With no setters, the fields are set by
 * Gson.
 */
package io.zaldara.cqandroid_lib.network.responses.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationResponse {

    @SerializedName("meta")
    @Expose
    private MetaConversation meta;
    @SerializedName("data")
    @Expose
    private DataConversation conversationModel;

    public DataConversation getConversationModel() {
        return conversationModel;
    }

    public MetaConversation getMeta() {

        return meta;
    }
}
