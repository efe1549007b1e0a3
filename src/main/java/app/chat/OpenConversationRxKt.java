/*
 * For each source emission, records serverId as the store's current conversation, tells the
 * notification manager it was opened, then emits true. Nothing runs until subscription, and a null
 * serverId is stored as the empty string.
 */
package app.chat;

import app.state.ConversationStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.mirotra.customer.core.common.helpers.Logger;

import io.jaldafen.android.presentation.mvp.notifications.NotificationManager;

public abstract class OpenConversationRxKt {
   public static final Observable openConversation(Observable source, String serverId) {
      Observable deferred = Observable.defer(() -> openOnEach(source, serverId, "Observable.openConversation()"));
      return deferred;
   }

   private static final ObservableSource openOnEach(Observable source, String serverId, String tag) {
      return source.flatMap(it -> openCurrent(serverId, tag, it));
   }

   private static final ObservableSource openCurrent(String serverId, String tag, Object it) {
      // The side effects sit in doOnNext of just(TRUE), so they run again for every upstream item;
      // doOnError logs anything they throw before it propagates.
      return Observable.just(Boolean.TRUE).doOnNext(opened -> setCurrentConversation(serverId, opened)).doOnError(e -> logOpenError(tag, e));
   }

   private static final void setCurrentConversation(String serverId, Boolean opened) {
      String id = serverId;
      // Null becomes "" so that both the store and the notification manager get a non-null id.
      if (id == null) {
         id = "";
      }

      ConversationStore.Companion.getInstance().setCurrentId(id);
      NotificationManager.getInstance().onConversationOpened(id);
   }

   private static final void logOpenError(String tag, Throwable e) {
      Logger.error(tag, e);
   }
}
