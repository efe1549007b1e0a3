/*
 * Turns each source emission into a subscription to the store's new-conversation source, so
 * subscribers receive what that source emits from then on.
 */
package app.chat;

import app.state.ConversationStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class CreateConversationRxKt {
   public static final Observable onCreateConversation(Observable source) {
      Observable deferred = Observable.defer(() -> switchToNewConversations(source));
      return deferred;
   }

   private static final ObservableSource newConversationSubject(Object it) {
      return ConversationStore.Companion.getInstance().getNewConversationSubject();
   }

   private static final ObservableSource switchToNewConversations(Observable source) {
      // flatMap keeps every inner subscription open, so items from all of them are merged into one
      // output.
      return source.flatMap(CreateConversationRxKt::newConversationSubject);
   }
}
