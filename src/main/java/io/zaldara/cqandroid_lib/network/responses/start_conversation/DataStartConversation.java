/*
 * Gson model that exposes the response's "id" as the conversation id.
 */
package io.zaldara.cqandroid_lib.network.responses.start_conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class DataStartConversation extends BaseData {

    @SerializedName("id")
    @Expose
    private String conversationId;


    public String getConversationId() {
        return conversationId;
    }

}
