/*
 * Gson-mapped page of a user's conversations: the JSON data array fills a list of DataConversation
 * entries and meta fills MetaConversation.
 */
package io.zaldara.cqandroid_lib.models;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.conversation.MetaConversation;

import java.util.List;

public class UserConversations {
    @SerializedName("data")
    private List<DataConversation> conversations = null;
    @SerializedName("meta")
    private MetaConversation meta;

    public List getConversations() {
        return this.conversations;
    }

    public MetaConversation getMeta() {
        return this.meta;
    }

    public void setConversations(List conversations) {
        this.conversations = conversations;
    }

    public void setMeta(MetaConversation meta) {
        this.meta = meta;
    }
}
