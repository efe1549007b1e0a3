/*
 * Reads the repository's last opened conversation id when called, not on subscription, and emits
 * it once.
 */
package app.chat;

import app.state.ConversationsRepository;

import io.reactivex.Observable;

public abstract class OpenedConversationKt {
   public static final Observable openedConversationId(Observable source) {
      return Observable.just(ConversationsRepository.Companion.getInstance().getLastOpenedConversationId());
   }
}
