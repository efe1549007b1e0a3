/*
 * Action that, when executed, looks up a stored conversation, sets its flag to true and writes it
 * back to the conversation store under the same id.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;

import com.mirotra.customer.core.common.helpers.Logger;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import app.state.ConversationStore;

public final class ChatBotFinishedAction implements Action {

    private final String tag;
    @SerializedName("conversation")
    private final String conversationId;

    /**
     * The id starts empty, so execute changes nothing unless deserialization has filled the
     * "conversation" field.
     */
    public ChatBotFinishedAction() {
        tag = "ChatBotFinishedRtsMessage";
        conversationId = "";
    }

    @Override
    public void execute() {
        Logger.debug(tag, "start process");
        if (conversationId.length() > 0) {
            DataConversation conv = ConversationStore.Companion.getInstance().findConversation(conversationId);
            // An id the store does not know is ignored, and nothing is replaced.
            if (conv != null) {
                conv.setFlag(true);
                ConversationStore.Companion.getInstance().replaceConversationById(conversationId, conv);
            }
        }
    }
}
