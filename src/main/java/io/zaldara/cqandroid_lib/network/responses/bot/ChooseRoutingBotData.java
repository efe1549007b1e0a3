package io.zaldara.cqandroid_lib.network.responses.bot;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.Admin;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

/**
 * Data part of a routing-bot reply. Gson fills found, the chat_bot block and the message_sender
 * admin, and the setters let the same fields be assigned in code.
 */
public final class ChooseRoutingBotData extends BaseData {

    /**
     * Null when the reply has no chat_bot key.
     */
    @SerializedName("chat_bot")
    private ChatBotData bot;
    /**
     * Boxed, so it has three states: true, false, or null when the key is missing.
     */
    @SerializedName("found")
    private Boolean found;
    @SerializedName("message_sender")
    private Admin sender;

    public final ChatBotData getBot() {
        return this.bot;
    }

    public final Boolean getFound() {
        return this.found;
    }

    public final void setBot(ChatBotData bot) {
        this.bot = bot;
    }

    public final void setFound(Boolean found) {
        this.found = found;
    }

    public final void setSender(Admin sender) {
        this.sender = sender;
    }
}
