/*
 * updateMessage works out which conversation to use and looks it up in ConversationStore. Only
 * when the message has the same id as that conversation's last part does it swap the message in
 * and write the conversation back; in every other case nothing changes. updateMessage$default
 * supplies the Kotlin default for conversationId.
 */
package io.jaldafen.android.core.util;

import app.state.ConversationStore;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

/**
 * Puts a changed message part back where the chat shows it: as the last part of its conversation
 * in ConversationStore, when it is that part.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /**
     * conversationId null means the message's own conversation.
     */
    public static final void updateMessage(MessageData message, String conversationId) {
        String id = conversationId != null ? conversationId : message.getConversation();
        // When neither the argument nor the message names a conversation, nothing is updated.
        if (id == null) {
            return;
        }
        DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(id);
        if (conversation == null || conversation.getPartLast() == null) {
            return;
        }
        String lastId = conversation.getPartLast().getId();
        // A message that is not the last part is not stored anywhere. A last part with a null id
        // never matches.
        if (lastId != null && lastId.equals(message.getId())) {
            // The conversation object from the store is changed in place and then passed to
            // replaceConversationById under the same id.
            conversation.setPartLast(message);
            ConversationStore.Companion.getInstance().replaceConversationById(id, conversation);
        }
    }

    /**
     * Kotlin's default-argument bridge: bit 2 of mask takes conversationId's default (null).
     */
    public static void updateMessage$default(MessageData message, String conversationId, int mask, Object marker) {
        // With mask 2, conversationId becomes null whatever was passed; with mask 0, the passed
        // value is kept. marker is not read.
        if ((mask & 2) != 0) {
            conversationId = null;
        }
        updateMessage(message, conversationId);
    }
}
