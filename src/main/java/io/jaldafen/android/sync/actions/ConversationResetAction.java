/*
 * Action that resets a stored conversation's last part. It strips the rich message's buttons,
 * images, inputs, quick replies, attachments and links, hides the part, then hands the
 * conversation to replaceAndNotify on the store.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import app.state.ConversationStore;

public class ConversationResetAction implements Action {
    @SerializedName("conversation")
    public String conversationId;

    @Override
    public void execute() {
        DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(conversationId);
        // An id not found in the store leaves everything unchanged.
        if (conversation != null) {
            if (conversation.getPartLast() != null && conversation.getPartLast().getRichMessage() != null) {
                conversation.getPartLast().getRichMessage().clearButtons();
                conversation.getPartLast().getRichMessage().clearImages();
                conversation.getPartLast().getRichMessage().clearInputs();
                conversation.getPartLast().getRichMessage().clearQuickReplies();
                conversation.getPartLast().getRichMessage().clearAttachments();
                conversation.getPartLast().getRichMessage().clearLinks();
            }
            // The part is hidden even when it has no rich message to clear.
            if (conversation.getPartLast() != null) {
                conversation.getPartLast().setVisible(false);
            }
            ConversationStore.Companion.getInstance().replaceAndNotify(conversation);
        }

    }
}
