/*
 * Stores the given id as the last opened conversation in the shared repository.
 */
package app.chat;

import app.state.ConversationsRepository;

public abstract class ConversationActionsKt {
   public static final void setOpenedConversation(String conversationId) {
      ConversationsRepository.Companion.getInstance().setLastOpenedConversationId(conversationId);
   }
}
