/*
 * Streams live updates for a single conversation. Nothing runs until subscription. Then each item
 * from the source subscribes to the repository's conversation update stream, and only entries
 * whose id equals the given conversation id are passed on.
 */
package app.chat;

import app.state.ConversationsRepository;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Objects;

public abstract class AssignedConversationKt {
   private static final ObservableSource filterConversations(String conversationId, Object it) {
      return ConversationsRepository.Companion.getInstance().getConversationUpdates()
            .filter(conversation -> matchesConversationId(conversationId, conversation));
   }

   public static final Observable assignedConversation(Observable source, final String conversationId) {
      return Observable.defer(() -> listenForConversation(source, conversationId));
   }

   private static final boolean matchesConversationId(String conversationId, DataConversation it) {
      // Objects.equals means a null id matches a null conversationId.
      return Objects.equals(it.getId(), conversationId);
   }

   private static final ObservableSource listenForConversation(Observable source, String conversationId) {
      return source.flatMap(it -> filterConversations(conversationId, it));
   }
}
