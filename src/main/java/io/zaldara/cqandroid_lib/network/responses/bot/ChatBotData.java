/*
 * Read-only description of a chat bot as parsed by Gson: its id, whether users may reply, and the
 * start_branch message held in startBrunch. It has no setters.
 */
package io.zaldara.cqandroid_lib.network.responses.bot;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

public final class ChatBotData {
    /**
     * Boxed Boolean, so it is null when the key is absent, and callers unboxing it must check for
     * null first.
     */
    @SerializedName("allow_user_replies")
    private Boolean allow;
    @SerializedName("id")
    private String id;
    @SerializedName("start_branch")
    private MessageData startBrunch;

    public final Boolean getAllowUserReplies() {
        return this.allow;
    }

    public final String getId() {
        return this.id;
    }

    public final MessageData getStartBrunch() {
        return this.startBrunch;
    }
}
